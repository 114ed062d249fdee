/*
 * Shows the same confirmation window as the multi-item delete, but for a single video. The
 * launching intent's extras give the prompt text, the video id under "videoid" and a MIME type
 * under "mimetype". The delete and cancel buttons go to listener objects built with this activity.
 * videoId is package-private, so classes in the package can read it.
 */
package com.garnera;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

public class DeleteVideoItems extends Activity
{
    private TextView promptView;
    private Button deleteButton;
    
    private String mMimeType;
    
    long videoId;
    
    private View.OnClickListener deleteClickListener = new DeleteVideoConfirmListener(this);
    
    
    public DeleteVideoItems() { }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC); 

        // Must come before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_delete);
        
        getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        promptView = (TextView) findViewById(R.id.prompt);
        deleteButton = (Button) findViewById(R.id.delete);
        deleteButton.setOnClickListener(deleteClickListener);
        Button button = (Button) findViewById(R.id.cancel);
        button.setOnClickListener(new DeleteVideoCancelListener(this));
        // The launching intent must carry extras, since they are read without a null check.
        Bundle bundle = getIntent().getExtras();
        String desc = bundle.getString("description");
        // Bundle.getLong yields 0 when "videoid" is absent.
        videoId = bundle.getLong("videoid");
        mMimeType = bundle.getString("mimetype");

        promptView.setText(desc);
    }
}
