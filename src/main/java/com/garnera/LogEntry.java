/*
 * Holds one logged object together with the time it was created, and prints it either as a
 * timestamped line or as a stack trace.
 */
package com.garnera;

import java.io.PrintWriter;

class LogEntry
{
    Object item;
    long time;


    LogEntry( Object obj )
    {
        item = obj;
        time = System.currentTimeMillis();
    }


    void dump( PrintWriter printwriter )
    {
        // Formatting goes through the shared MusicUtils.logTime, so each dump overwrites that
        // object's value before printing.
        MusicUtils.logTime.set( time );
        printwriter.print( MusicUtils.logTime.toString() + " : " );

        if( item instanceof Exception )
        {
            ( (Exception) item ).printStackTrace( printwriter );
        } else
        {
            printwriter.println( item );
        }
    }
}
