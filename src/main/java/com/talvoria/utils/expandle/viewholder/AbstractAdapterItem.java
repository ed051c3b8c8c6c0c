package com.talvoria.utils.expandle.viewholder;

import android.view.View;

/**
 * Adapter列表项抽象类接口<p>
 */
public abstract class AbstractAdapterItem<T> {

    /**
     * 获取布局文件ID
     * 返回tiem布局id
     */
    public abstract int getLayoutResId();

    /**
     * 初始化控件
     */
    public abstract void onBindViews(View itemView);

    /**
     * 设置相关数据
     */
    public abstract void onSetViews();

    /**
     * 更新操作
     */
    public abstract void onUpdateViews(T model, int position);

}
