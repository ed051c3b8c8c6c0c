// Stand-in for SmartRefreshLayout 1.x's DefaultRefreshFooterCreator (old package): a 2.x creator that hands the old-package layout on.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator extends com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);

    @Override
    default com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(
            Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        return createRefreshFooter(context, (RefreshLayout) layout);
    }
}
