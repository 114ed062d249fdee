/*
 * Callback that removes one entry identified by a single int argument.
 */
package com.garnera;

public interface ItemRemover
{
    public abstract void remove( int i );
}
