package com.garnera;

import java.lang.ref.WeakReference;

/**
 * Forwards every interface call directly to MediaPlaybackService. The service is held only through
 * a WeakReference, so this stub does not keep it alive. Once the service is collected, get()
 * returns null and every call ends in a NullPointerException.
 */
class MediaPlaybackStub extends MusicServiceStub {
	/**
	 * The reference is raw, so each call casts the result back to MediaPlaybackService.
	 */
	WeakReference serviceRef;
	MediaPlaybackStub(MediaPlaybackService mediaPlaybackService) {
		serviceRef=new WeakReference(mediaPlaybackService);
	}

    @Override
    public int getQueuePosition() {
        return ((MediaPlaybackService)serviceRef.get()).getQueuePosition();
    }

    @Override
    public boolean isPlaying() {
        return ((MediaPlaybackService)serviceRef.get()).isPlaying();
    }
    
    @Override
    public String getPath() {
        return ((MediaPlaybackService)serviceRef.get()).getPath();
    }

    @Override
    public void openFile(String path, boolean reload) {
    	((MediaPlaybackService)serviceRef.get()).openFile(path, reload);
    }
    
    @Override
    public void open(long [] list, int position) {
    	((MediaPlaybackService)serviceRef.get()).open(list, position);
    }
    
    @Override
    public void stop() {
    	((MediaPlaybackService)serviceRef.get()).stop();
    }

    @Override
    public void pause() {
    	((MediaPlaybackService)serviceRef.get()).pause();
    }

    @Override
    public void play() {
    	((MediaPlaybackService)serviceRef.get()).play();
    }
    
    /**
     * Callers cannot choose the flag; prev is always called with true.
     */
    @Override
    public void prev() {
    	((MediaPlaybackService)serviceRef.get()).prev(true);
    }

    @Override
    public void next() {
    	((MediaPlaybackService)serviceRef.get()).next();
    }

    @Override
    public String getTrackName() {
        return ((MediaPlaybackService)serviceRef.get()).getTrackName();
    }

    @Override
    public String getAlbumName() {
        return ((MediaPlaybackService)serviceRef.get()).getAlbumName();
    }

    @Override
    public long getAlbumId() {
        return ((MediaPlaybackService)serviceRef.get()).getAlbumId();
    }

    @Override
    public String getArtistName() {
        return ((MediaPlaybackService)serviceRef.get()).getArtistName();
    }

    @Override
    public long getArtistId() {
        return ((MediaPlaybackService)serviceRef.get()).getArtistId();
    }
    
    @Override
    public void enqueue(long [] list, int action) {
    	((MediaPlaybackService)serviceRef.get()).enqueue(list, action);
    }    

    @Override
    public long [] getQueue() {
        return ((MediaPlaybackService)serviceRef.get()).getQueue();
    }

    @Override
    public void moveQueueItem(int from, int to) {
    	((MediaPlaybackService)serviceRef.get()).moveQueueItem(from, to);
    }

    @Override
    public int getQueueLength() {
        return ((MediaPlaybackService)serviceRef.get()).getQueueLength();
    }

    @Override
    public int getShuffleMode() {
        return ((MediaPlaybackService)serviceRef.get()).getShuffleMode();
    }

    /**
     * first and last are passed through unchanged, and the service's count is returned as is.
     */
    @Override
    public int removeTracks(int first, int last) {
        return ((MediaPlaybackService)serviceRef.get()).removeTracks(first, last);
    }

    @Override
    public int removeTrack(long id) {
        return ((MediaPlaybackService)serviceRef.get()).removeTrack(id);
    }

    @Override
    public void setShuffleMode(int shufflemode) {
    	((MediaPlaybackService)serviceRef.get()).setShuffleMode(shufflemode);
    }

    @Override
    public long getCurrentTrackId() {
        return ((MediaPlaybackService)serviceRef.get()).getCurrentTrackId();
    }
    
    @Override
    public int getTrackIndex() {
        return ((MediaPlaybackService)serviceRef.get()).getTrackIndex();
    }
    
    @Override
    public long duration() {
        return ((MediaPlaybackService)serviceRef.get()).duration();
    }

    @Override
    public long position() {
        return ((MediaPlaybackService)serviceRef.get()).position();
    }

    /**
     * Returns whatever position the service reports, not the requested pos.
     */
    @Override
    public long seek(long pos) {
        return ((MediaPlaybackService)serviceRef.get()).seek(pos);
    }
    
    @Override
    public void loadPath(String path)   {
    	((MediaPlaybackService)serviceRef.get()).loadPath(path);
    }

    @Override
    public int getQueueOffset() {
        return ((MediaPlaybackService)serviceRef.get()).getQueueOffset();
    }

    @Override
    public int getAudioSessionId() {
        return ((MediaPlaybackService)serviceRef.get()).getAudioSessionId();
    }

    @Override
    public void setRepeatMode(int repeatmode) {
        ((MediaPlaybackService)serviceRef.get()).setRepeatMode(repeatmode);
    }

    @Override
    public int getRepeatMode() {
        return ((MediaPlaybackService)serviceRef.get()).getRepeatMode();
    }

    @Override
    public int getShuffleState() {
        return ((MediaPlaybackService)serviceRef.get()).getShuffleState();
    }

	/**
	 * The method names differ here: goToQueuePosition maps to setQueuePosition.
	 */
	@Override
	public void goToQueuePosition(int pos) {
		((MediaPlaybackService)serviceRef.get()).setQueuePosition(pos);
	}

	/**
	 * The browsing screens refresh on metachanged; the queue and its position stay.
	 */
	@Override
	public void requestBrowserRefresh(int artist) {
		((MediaPlaybackService)serviceRef.get()).notifyChange("com.garnera.metachanged");
	}
}
