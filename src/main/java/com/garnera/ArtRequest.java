/*
 * Carries two ids together as one message object to the art-loading thread.
 */
package com.garnera;

/**
 * What AlbumArtHandler loads: the track whose own art is tried first, and its album.
 */
class ArtRequest {
	final long artId;
	final long albumId;

	ArtRequest(long artId, long albumId) {
		this.artId = artId;
		this.albumId = albumId;
	}
}
