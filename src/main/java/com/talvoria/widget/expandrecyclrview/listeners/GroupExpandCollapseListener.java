package com.talvoria.widget.expandrecyclrview.listeners;

import com.talvoria.widget.expandrecyclrview.models.ExpandableGroup;

/**
 * Listener that will be called when a group is expanded or collapsed.
 */
public interface GroupExpandCollapseListener {
  /**
   * Receives the group object itself instead of a position range.
   */
  void onGroupExpanded(ExpandableGroup group);
  void onGroupCollapsed(ExpandableGroup group);
}
