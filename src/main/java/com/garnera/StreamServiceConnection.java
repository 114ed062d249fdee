/*
 * Once the service connects, registers the starter's streamReceiver for the async-open-complete
 * and playback-complete actions. It then asks MusicUtils.sService to load the path from the
 * starter's intent data. Registering first means a completion broadcast sent in reply to loadPath
 * already has a listener. A RemoteException leaves the receiver registered and nothing loaded.
 */
package com.garnera;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class StreamServiceConnection implements ServiceConnection {

    final StreamStarter starter;

    StreamServiceConnection(StreamStarter streamStarter) {
        this.starter = streamStarter;
    }

    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.garnera.asyncopencomplete");
            filter.addAction("com.garnera.playbackcomplete");
            this.starter.registerReceiver(this.starter.streamReceiver, new IntentFilter(filter));
            MusicUtils.sService.loadPath(this.starter.getIntent().getData().toString());
            return;
        } catch (RemoteException e) {
        }
    }


    public void onServiceDisconnected(ComponentName name) {
    }


}
