/*
 * Lets the user edit the tag fields of one audio file and write them back with the jaudiotagger
 * library. onCreate reads a serialized Music object from the intent, initViews fills the edit
 * fields with its values, and listeners are attached to the back and done buttons. saveTags reads
 * the file at the Music path, copies the edit field contents into its tag, writes the file, and
 * asks the system to rescan external storage. It reports the outcome with a toast. The back key
 * closes the activity without a transition animation.
 */
package com.garnera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easyandroid.thememanager.ThemeHelper;
import com.garnera.tag.Music;

import java.io.File;
import java.io.IOException;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;

import os10.music.musicplayer.player.R;

public class EditTagActivity extends Activity {
    private EditText titleEdit;
    private EditText artistEdit;
    private EditText albumEdit;
    private EditText genreEdit;
    private EditText trackEdit;
    private EditText yearEdit;
    private EditText commentEdit;
    private TextView pathView;
    
    private Button backButton;
    private Button doneButton;
    
    /**
     * Set in onCreate from the "music" extra before initViews reads it; initViews and saveTags
     * both need it to be non-null.
     */
    private Music music;

    /**
     * Must run after setContentView and after music is set, because it looks up views in the
     * layout and reads every displayed value from music.
     */
    private void initViews() {
        titleEdit = (EditText)findViewById(R.id.title_et);
        artistEdit = (EditText)findViewById(R.id.artist_et);
        albumEdit = (EditText)findViewById(R.id.album_et);
        genreEdit = (EditText)findViewById(R.id.genre_et);
        trackEdit = (EditText)findViewById(R.id.track_et);
        yearEdit = (EditText)findViewById(R.id.year_et);
        commentEdit = (EditText)findViewById(R.id.comment_et);
        pathView = (TextView)findViewById(R.id.path_tv);
        
        TextView titlebar = (TextView)findViewById(R.id.titlebar);
        titlebar.setText(R.string.info_dialog_title);
        // Hides the title bar's current-playing button on this screen.
        findViewById(R.id.currentplayingbutton).setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.title_buttonleft);
        backButton.setText(R.string.titlebarback);
        doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText(R.string.weekpicker_set);
        
        // 显示初始值
        pathView.setText(getResources().getString(R.string.info_path) + music.getPath());
        titleEdit.setText(music.getTitle());
        artistEdit.setText(music.getArtist());
        albumEdit.setText(music.getAlbum());
        genreEdit.setText(music.getGenre());
        trackEdit.setText(music.getTrack());
        yearEdit.setText(music.getYear());
        commentEdit.setText(music.getComment());
    }

    
    /**
     * Returns true only when the file was written and the rescan broadcast sent. Each failure
     * shows its own toast and returns false.
     */
    final boolean saveTags() {
        AudioFile audioFile;
        Tag tag;
        boolean isSaved = false;
        
        try {
            // 读取音乐文件
            audioFile = AudioFileIO.read(new File(music.getPath()));
            // Uses the file's existing tag, or creates and attaches a default one when the file
            // has none.
            tag = audioFile.getTagOrCreateAndSetDefault();
            
            // 设置变更的信息
            tag.setField(FieldKey.TITLE, titleEdit.getText().toString());
            tag.setField(FieldKey.ARTIST, artistEdit.getText().toString());
            tag.setField(FieldKey.ALBUM, albumEdit.getText().toString());
            tag.setField(FieldKey.GENRE, genreEdit.getText().toString());
            // toString never returns null, so this is only an emptiness check. An empty track or
            // year field leaves the file's value unchanged (an ID3v2.3 tag can't hold an empty
            // year), while the other fields are written even when empty.
            if(trackEdit.getText().toString()!=null && !trackEdit.getText().toString().equals("")) {
            	tag.setField(FieldKey.TRACK, trackEdit.getText().toString());
            }
            if (!yearEdit.getText().toString().equals("")) {
                tag.setField(FieldKey.YEAR, yearEdit.getText().toString());
            }
            tag.setField(FieldKey.COMMENT, commentEdit.getText().toString());
            // 保存至音乐文件
            AudioFileIO.write(audioFile);

            // 处理与MediaStore的同步
            // 部分情况无法实时反映媒体库信息变更
            Intent noMediaIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(noMediaIntent);

            Toast.makeText(this, R.string.info_completed, Toast.LENGTH_SHORT).show();
            isSaved = true;
        }
        catch(CannotWriteException e) {
            Toast.makeText(this, R.string.info_writeError, Toast.LENGTH_SHORT).show();
        }
        catch(CannotReadException e) {
            Toast.makeText(this, R.string.info_readError, Toast.LENGTH_SHORT).show();
        }
        catch (TagException e) {
            Toast.makeText(this, R.string.info_tagError, Toast.LENGTH_SHORT).show();
        }
        catch (ReadOnlyFileException e) {
            Toast.makeText(this, R.string.info_readOnlyError, Toast.LENGTH_SHORT).show();
        }
        catch (InvalidAudioFrameException e) {
            Toast.makeText(this, R.string.info_formatError, Toast.LENGTH_SHORT).show();
        }
        catch (IOException e) {
            Toast.makeText(this, R.string.info_saveError, Toast.LENGTH_SHORT).show();
        }
        catch (Exception e ){
        	e.printStackTrace();
        	 Toast.makeText(this, R.string.info_saveError, Toast.LENGTH_SHORT).show();
        }
        return isSaved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_tag_activity);
        // The launching intent must supply a Music under "music", because initViews reads it
        // immediately.
        music = (Music)getIntent().getSerializableExtra("music");
        
        initViews();
        
        backButton.setOnClickListener(new CancelClickListener(this));

        doneButton.setOnClickListener(new CloseIfSavedListener(this));
        MusicUtils.initActivity(this, this);

		// Applies theme resources named for title-bar buttons to the done button; the numeric
		// arguments go unchanged to ThemeHelper.
		ThemeHelper.applyThemeResource(this, doneButton, "titlebar_store_button", 1002);
		ThemeHelper.applyThemeResource(this, doneButton, "titlebar_button_text_color", 1101);
		ThemeHelper.applyThemeResource(this, doneButton, "titlebar_button_text_size", 1100);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key closes the screen at once and consumes the event.
    	if(KeyEvent.KEYCODE_BACK == keyCode)
    	{
    		finish();
    		// Called right after finish, so the exit has no transition animation.
    		overridePendingTransition(0,0); 
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onResume() {
		
		// onResume and onStart only delegate to the superclass.
		super.onResume();
	}

	@Override
	protected void onStart() {
		
		super.onStart();
	}
}
