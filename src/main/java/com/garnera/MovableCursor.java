/*
 * Lets the queue list remove and reorder its rows in place.
 */
package com.garnera;

/**
 * A cursor over the play queue whose rows can be removed and reordered.
 */
interface MovableCursor {
    boolean removeItem(int which);

    void moveItem(int from, int to);
}
