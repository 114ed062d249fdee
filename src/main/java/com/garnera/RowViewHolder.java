/*
 * Holds a list row's layout, second text line and a reusable character buffer.
 */
package com.garnera;

import android.widget.RelativeLayout;
import android.widget.TextView;

class RowViewHolder {

    RelativeLayout rowLayout;
    TextView line2;
    char[] charBuffer;
}
