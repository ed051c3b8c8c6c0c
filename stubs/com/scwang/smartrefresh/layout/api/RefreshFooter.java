// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (old package): the 2.x interface under its old name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
