/*
 * Binder interface to the music playback service, covering transport control, reading and editing
 * the queue, shuffle and repeat modes, and current track metadata. Every method declares
 * RemoteException for a failed cross-process call. Callers shown here, such as TrackCursor and
 * MusicServiceConnection, catch that exception and carry on with a fallback.
 */
package com.garnera;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMusicService extends IInterface 
{
	boolean isPlaying() throws RemoteException;
	void pause() throws RemoteException;
	void play() throws RemoteException;
	int getTrackIndex() throws RemoteException;
	long position() throws RemoteException;
	void prev() throws RemoteException;
	void next() throws RemoteException;
	int getQueueLength() throws RemoteException;
	int getAudioSessionId() throws RemoteException;
	int getShuffleMode() throws RemoteException;
	int getRepeatMode() throws RemoteException;
	void setShuffleMode(int mode) throws RemoteException;
	void setRepeatMode(int mode) throws RemoteException;
	long getCurrentTrackId() throws RemoteException;
	String getArtistName() throws RemoteException;
	long getArtistId() throws RemoteException;
	String getTrackName() throws RemoteException;
	String getAlbumName() throws RemoteException;
	long getAlbumId() throws RemoteException;
	String getPath() throws RemoteException;
	/**
	 * TrackCursor uses the returned ids, in queue order, as its row order and rereads them after
	 * any change it makes to the queue.
	 */
	long[] getQueue() throws RemoteException;
	long duration() throws RemoteException;
	long seek(long pos) throws RemoteException;
	void stop() throws RemoteException;
	void loadPath(String path) throws RemoteException;
	void openFile(String path,boolean reload) throws RemoteException;
	void open(long[] list, int position) throws RemoteException;
	void moveQueueItem(int from, int to) throws RemoteException;
	void goToQueuePosition(int pos) throws RemoteException;
	void requestBrowserRefresh(int artist) throws RemoteException;
	/**
	 * TrackCursor passes the same index as first and last to remove one slot, and treats a return
	 * of 0 as nothing removed.
	 */
	int removeTracks(int first, int last) throws RemoteException;
	/**
	 * TrackCursor adds up these return values to decide whether the queue must be read again.
	 */
	int removeTrack(long id) throws RemoteException;
	void enqueue(long[] list, int action) throws RemoteException;
	int getQueueOffset() throws RemoteException;
	int getQueuePosition() throws RemoteException;
	int getShuffleState() throws RemoteException;
}
