/*
 * Fills the media library with four tracks by three artists, starts the launcher, builds the
 * screen it launches from that intent, and prints the artist of each row. It passes when the list
 * has any row beyond its headers, so it checks that startup works rather than which names appear.
 */
package com.garnera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host: a few tracks in the media library, the launcher, and what the
 * artist screen it opens then lists. `mvn -q test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        TestLibrary.install();
        TestLibrary.addTrack("Blue Train", "John Coltrane", "Blue Train", 1);
        TestLibrary.addTrack("So What", "Miles Davis", "Kind of Blue", 1);
        TestLibrary.addTrack("Freddie Freeloader", "Miles Davis", "Kind of Blue", 2);
        TestLibrary.addTrack("Take Five", "Dave Brubeck", "Time Out", 1);

        MusicBrowserActivity launcher = Robolectric.buildActivity(MusicBrowserActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        ArtistAlbumBrowserActivityNew artists = Robolectric.buildActivity(ArtistAlbumBrowserActivityNew.class, next).setup().get();
        // Lets any query the new screen started finish and reach the main looper before the rows
        // are read.
        TestLibrary.settle();

        ListView list = artists.getListView();
        System.out.println("Artist screen:");
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Only rows backed by a cursor are printed; other rows, such as headers, are skipped.
            if (item instanceof Cursor) {
                Cursor c = (Cursor) item;
                System.out.println("  " + c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST)));
            }
        }
        assertTrue(list.getCount() > list.getHeaderViewsCount());
    }
}
