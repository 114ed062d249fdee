/*
 * Makes the service's binder double as its IMusicService: asInterface casts a bound binder back to
 * the interface, and asBinder returns the object itself.
 */
package com.garnera;

import android.os.Binder;
import android.os.IBinder;

/**
 * The binder MediaPlaybackService hands out. Service and callers run in one process, so the
 * binder itself is the IMusicService and no calls are marshalled.
 */
abstract class MusicServiceStub extends Binder implements IMusicService {

	/**
	 * Returns the service's own stub, or null when the binder is null or is not one.
	 */
	static IMusicService asInterface(IBinder binder) {
		if (binder instanceof IMusicService) {
			return (IMusicService) binder;
		}
		return null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
