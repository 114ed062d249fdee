/*
 * Callback that receives a pair of int values when a range changes.
 */
package com.garnera;

public interface PositionPairListener
{
	public abstract void onRangeChanged( int i, int j );
}
