/*
 * Supplies the tab count and, for each position, its icon, title, badge and background resource.
 */
package com.talvoria.widget.verticaltab;

public interface TabAdapter {

    int getCount();

    TabView.TabIcon getIcon(int position);

    TabView.TabTitle getTitle(int position);

    TabView.TabBadge getBadge(int position);

    int getBackground(int position);

}
