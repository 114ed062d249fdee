package com.garnera;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Every call declares RemoteException, so callers must handle a failed remote call.
 */
public interface IMusicService extends IInterface 
{
	boolean isPlaying() throws RemoteException;
	void pause() throws RemoteException;
	void play() throws RemoteException;
	int getErrorCode() throws RemoteException;
	long position() throws RemoteException;
	void previous() throws RemoteException;
	void next() throws RemoteException;
	int getQueueSize() throws RemoteException;
	int getAudioSessionId() throws RemoteException;
	int getShuffleMode() throws RemoteException;
	int getRepeatMode() throws RemoteException;
	void setShuffleMode(int mode) throws RemoteException;
	void setRepeatMode(int mode) throws RemoteException;
	long getAudioId() throws RemoteException;
	String getArtistName() throws RemoteException;
	long getArtistId() throws RemoteException;
	String getTrackName() throws RemoteException;
	String getAlbumName() throws RemoteException;
	long getAlbumId() throws RemoteException;
	String getPath() throws RemoteException;
	/**
	 * Track ids in queue order. TrackCursor indexes this array by list position.
	 */
	long[] getQueue() throws RemoteException;
	long getTrackDuration() throws RemoteException;
	long getQueueItemId(long trackId) throws RemoteException;
	void stop() throws RemoteException;
	void setPath(String string) throws RemoteException;
	void openAudioFile(String string,boolean fromMediaButton) throws RemoteException;
	void insertTracks(long[] lArray, int position) throws RemoteException;
	void moveQueueItem(int index1, int index2) throws RemoteException;
	void requestBrowserRefresh(int artist) throws RemoteException;
	/**
	 * TrackCursor passes the same index twice to remove one entry, and treats a return of 0 as
	 * failure.
	 */
	int removeTrack(int stringAtIndex, int indexTo) throws RemoteException;
	/**
	 * Returns the number removed, which TrackCursor adds up.
	 */
	int removeTrackById(long longAtIndex) throws RemoteException;
	void enqueue(long[] lArray,int type) throws RemoteException;
	int getPlayerState() throws RemoteException;
	int getQueuePosition() throws RemoteException;
	int getStatus() throws RemoteException;
}
