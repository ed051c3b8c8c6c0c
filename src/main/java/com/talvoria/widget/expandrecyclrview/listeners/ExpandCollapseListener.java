package com.talvoria.widget.expandrecyclrview.listeners;

/**
 * Listener that will be called when a group is expanded or collapsed.
 */
public interface ExpandCollapseListener {
  /**
   * Reports the affected rows by start position and count, not by group.
   */
  void onGroupExpanded(int positionStart, int itemCount);
  void onGroupCollapsed(int positionStart, int itemCount);
}
