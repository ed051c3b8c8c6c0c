/*
 * Callback for taps on a home section's header "more" button and its list items.
 */
package com.talvoria.widget.homePage;

public interface HomeDivClickListener <T> {
    void headMoreClick();
    void listItemClick(int position,T itemB);
}
