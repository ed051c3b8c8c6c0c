/*
 * Contract for list entries that can expand to show a list of child items.
 */
package com.talvoria.utils.expandle.model;

import java.util.List;

public interface ExpandableListItem {
    boolean isExpanded();
    void setExpanded(boolean expanded);
    List<?> getChildItemList();
}
