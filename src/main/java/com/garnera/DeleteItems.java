/*
 * Shows a delete confirmation window as wide as the screen, with the prompt text and an array of
 * long values taken from the launching intent's extras. The delete button goes to a listener built
 * with this activity, and the cancel button to a separate listener. selectedItems is
 * package-private, so classes in the package can read the array.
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

public class DeleteItems extends Activity
{
    private TextView promptView;
    private Button deleteButton;
    
    long [] selectedItems;
    
    private View.OnClickListener deleteClickListener = new DeleteItemsConfirmListener(this);
    
    
    public DeleteItems() { }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC); 
        // Requested before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_delete);
        getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        promptView = (TextView) findViewById(R.id.prompt);
        deleteButton = (Button) findViewById(R.id.delete);
        deleteButton.setOnClickListener(deleteClickListener);
        Button button = (Button) findViewById(R.id.cancel);
        button.setOnClickListener(new DeleteItemsCancelListener(this));
        // The launching intent must carry extras, since they are read without a null check:
        // "description" becomes the prompt and "items" is kept in selectedItems.
        Bundle bundle = getIntent().getExtras();
        String desc = bundle.getString("description");
        selectedItems = bundle.getLongArray("items");
        promptView.setText(desc);
    }
}
