// Stand-in for SmartRefreshLayout 1.x's DefaultRefreshFooterCreator (old package), handed on to 2.x by SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
