/*
 * Publishes the music service binder as MusicUtils.sService, then forwards connection events to an
 * optional caller-supplied connection.
 */
package com.garnera;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionWrapper implements ServiceConnection
{
    ServiceConnection delegate;


    ServiceConnectionWrapper( ServiceConnection connection )
    {
        delegate = connection;
    }


    @Override
    public void onServiceConnected( ComponentName componentname, IBinder ibinder )
    {
        // Set before the delegate runs, so the delegate can already use sService.
        MusicUtils.sService = MusicServiceStub.asInterface( ibinder );
        MusicUtils.handleServiceConnected();

        if( delegate != null )
        {
            delegate.onServiceConnected( componentname, ibinder );
        }
    }


    @Override
    public void onServiceDisconnected( ComponentName componentname )
    {
        if( delegate != null )
        {
            delegate.onServiceDisconnected( componentname );
        }

        // Cleared only after the delegate is notified, so the delegate still sees the old service
        // while it handles the disconnect.
        MusicUtils.sService = null;
    }
}
