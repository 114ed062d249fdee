/*
 * Exposes the playback service through the MusicServiceStub interface. Each method forwards
 * directly to the matching MediaPlaybackService call and returns its result unchanged. The service
 * is held through a WeakReference, so the stub alone does not keep the service reachable, and
 * every call looks it up again with get().
 */
package com.garnera;

import java.lang.ref.WeakReference;

class MediaPlaybackStub extends MusicServiceStub {
	/**
	 * This is a weak reference, so it does not extend the service's lifetime. It is the single
	 * path every forwarded call uses.
	 */
	WeakReference<MediaPlaybackService> serviceRef;
	MediaPlaybackStub(MediaPlaybackService mediaPlaybackService) {
		serviceRef=new WeakReference<MediaPlaybackService>(mediaPlaybackService);
	}

    @Override
    public int getQueuePosition() {
        return serviceRef.get().getQueuePosition();
    }

    @Override
    public boolean isPlaying() {
        return serviceRef.get().isPlaying();
    }
    
    @Override
    public String getPath() {
        return serviceRef.get().getPath();
    }

    @Override
    public void openFile(String path, boolean reload) {
    	serviceRef.get().openFile(path, reload);
    }
    
    @Override
    public void open(long [] list, int position) {
    	serviceRef.get().open(list, position);
    }
    
    @Override
    public void stop() {
    	serviceRef.get().stop();
    }

    @Override
    public void pause() {
    	serviceRef.get().pause();
    }

    @Override
    public void play() {
    	serviceRef.get().play();
    }
    
    @Override
    public void prev() {
    	// The stub's no-argument prev always passes true to the service's prev.
    	serviceRef.get().prev(true);
    }

    @Override
    public void next() {
    	serviceRef.get().next();
    }

    @Override
    public String getTrackName() {
        return serviceRef.get().getTrackName();
    }

    @Override
    public String getAlbumName() {
        return serviceRef.get().getAlbumName();
    }

    @Override
    public long getAlbumId() {
        return serviceRef.get().getAlbumId();
    }

    @Override
    public String getArtistName() {
        return serviceRef.get().getArtistName();
    }

    @Override
    public long getArtistId() {
        return serviceRef.get().getArtistId();
    }
    
    @Override
    public void enqueue(long [] list, int action) {
    	serviceRef.get().enqueue(list, action);
    }    

    @Override
    public long [] getQueue() {
        return serviceRef.get().getQueue();
    }

    @Override
    public void moveQueueItem(int from, int to) {
    	serviceRef.get().moveQueueItem(from, to);
    }

    @Override
    public int getQueueLength() {
        return serviceRef.get().getQueueLength();
    }

    @Override
    public int getShuffleMode() {
        return serviceRef.get().getShuffleMode();
    }

    @Override
    public int removeTracks(int first, int last) {
        return serviceRef.get().removeTracks(first, last);
    }

    @Override
    public int removeTrack(long id) {
        return serviceRef.get().removeTrack(id);
    }

    @Override
    public void setShuffleMode(int shufflemode) {
    	serviceRef.get().setShuffleMode(shufflemode);
    }

    @Override
    public long getCurrentTrackId() {
        return serviceRef.get().getCurrentTrackId();
    }
    
    @Override
    public int getTrackIndex() {
        return serviceRef.get().getTrackIndex();
    }
    
    @Override
    public long duration() {
        return serviceRef.get().duration();
    }

    @Override
    public long position() {
        return serviceRef.get().position();
    }

    @Override
    public long seek(long pos) {
        // Returns whatever position the service reports back from the seek.
        return serviceRef.get().seek(pos);
    }
    
    @Override
    public void loadPath(String path)   {
    	serviceRef.get().loadPath(path);
    }

    @Override
    public int getQueueOffset() {
        return serviceRef.get().getQueueOffset();
    }

    @Override
    public int getAudioSessionId() {
        return serviceRef.get().getAudioSessionId();
    }

    @Override
    public void setRepeatMode(int repeatmode) {
        serviceRef.get().setRepeatMode(repeatmode);
    }

    @Override
    public int getRepeatMode() {
        return serviceRef.get().getRepeatMode();
    }

    @Override
    public int getShuffleState() {
        return serviceRef.get().getShuffleState();
    }

	@Override
	public void goToQueuePosition(int pos) {
		// The stub's goToQueuePosition maps onto the service's setQueuePosition.
		serviceRef.get().setQueuePosition(pos);
	}

	/**
	 * The browsing screens refresh on metachanged; the queue and its position stay.
	 */
	@Override
	public void requestBrowserRefresh(int artist) {
		serviceRef.get().notifyChange("com.garnera.metachanged");
	}
}
