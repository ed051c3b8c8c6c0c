// Stand-in for SmartRefreshLayout 1.x's DefaultRefreshHeaderCreator (old package), handed on to 2.x by SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
