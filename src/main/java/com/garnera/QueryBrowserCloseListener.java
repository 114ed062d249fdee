/*
 * Closes the search screen on click and passes 0, 0 to overridePendingTransition so no exit
 * animation plays.
 */
package com.garnera;

import android.view.View;

class QueryBrowserCloseListener implements android.view.View.OnClickListener
{
    final QueryBrowserActivity activity;


    QueryBrowserCloseListener( QueryBrowserActivity querybrowseractivity )
    {
        activity = querybrowseractivity;
    }


    @Override
    public void onClick( View view )
    {
        activity.finish();
        activity.overridePendingTransition( 0, 0 );
    }
}
