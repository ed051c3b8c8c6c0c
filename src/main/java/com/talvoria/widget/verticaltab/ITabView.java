/*
 * Describes a tab view whose icon, title, background and badge setters each return an ITabView, so
 * calls can be chained.
 */
package com.talvoria.widget.verticaltab;

import android.view.View;

public interface ITabView {

    ITabView setIcon(TabView.TabIcon icon);

    ITabView setTitle(TabView.TabTitle title);

    ITabView setBackground(int id);

    ITabView setBadge(TabView.TabBadge badge);

    TabView.TabIcon getIcon();

    TabView.TabTitle getTitle();

    TabView.TabBadge getBadge();

    View getTabView();

}
