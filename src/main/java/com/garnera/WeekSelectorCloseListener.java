/*
 * On a click, finishes the WeekSelector and passes 0 for both animations to
 * overridePendingTransition, so it closes without a transition.
 */
package com.garnera;

import android.view.View;

class WeekSelectorCloseListener implements View.OnClickListener {

    final WeekSelector selector;

    WeekSelectorCloseListener(WeekSelector weekSelector) {
        this.selector = weekSelector;
    }

    public void onClick(View view) {
        this.selector.finish();
        this.selector.overridePendingTransition(0, 0);
    }

}
