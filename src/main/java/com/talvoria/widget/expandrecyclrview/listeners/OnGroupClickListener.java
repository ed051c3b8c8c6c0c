package com.talvoria.widget.expandrecyclrview.listeners;

/**
 * Listener that will be called when a group is clicked.
 */
public interface OnGroupClickListener {
  /**
   * Called when a group is clicked.
   *
   * @param flatPos the group's flat position
   * @return true if the click action has been handled
   */
  boolean onGroupClick(int flatPos);
}
