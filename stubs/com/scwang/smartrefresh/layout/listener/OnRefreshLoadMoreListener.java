// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (old package): both old-package listeners as one 2.x listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener,
        OnRefreshListener, OnLoadMoreListener {
}
