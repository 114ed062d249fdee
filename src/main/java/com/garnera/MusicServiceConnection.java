/*
 * Service connection that, once connected, unbinds itself straight away and sends one browser
 * refresh request with argument 2 through the service interface, ignoring failures.
 */
package com.garnera;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class MusicServiceConnection implements ServiceConnection 
{
	final MusicBrowserActivity activity;
	MusicServiceConnection(MusicBrowserActivity activity) 
	{
		this.activity = activity;
	}
	public void onServiceConnected(ComponentName classname, IBinder obj) 
	{
		try 
		{
			// Unbinding first makes this a one-shot connection; if the binding is already gone,
			// the IllegalArgumentException is ignored.
			activity.unbindService(this);
		} 
		catch (IllegalArgumentException ex) 
		{
		}
		IMusicService localservice = MusicServiceStub.asInterface(obj);
		if (localservice != null) 
		{
			try 
			{
				localservice.requestBrowserRefresh(2);
			} 
			catch (RemoteException ex) 
			{
			}
		}
	}
	public void onServiceDisconnected(ComponentName classname) 
	{
	}
}
