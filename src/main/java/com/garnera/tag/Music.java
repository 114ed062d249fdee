/*
 * Immutable value that carries a file path and seven text tags, every one a string, including the
 * track number and the year. All are set once in the constructor and read through getters. Because
 * it is Serializable, it can travel as an intent extra.
 */
package com.garnera.tag;

import java.io.Serializable;

/**
 * A music file's path and its tags, handed to the tag editor under "music".
 */
public class Music implements Serializable {
    /**
     * The version number is fixed, so a serialized object doesn't depend on a hash the compiler
     * derives from the class.
     */
    private static final long serialVersionUID = 1L;

    private final String path;
    private final String title;
    private final String artist;
    private final String album;
    private final String genre;
    private final String track;
    private final String year;
    private final String comment;

    /**
     * No argument is checked; any of them may be null, and the getter returns it as given.
     */
    public Music(String path, String title, String artist, String album, String genre, String track, String year, String comment) {
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.genre = genre;
        this.track = track;
        this.year = year;
        this.comment = comment;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getGenre() {
        return genre;
    }

    public String getTrack() {
        return track;
    }

    public String getYear() {
        return year;
    }

    public String getComment() {
        return comment;
    }
}
