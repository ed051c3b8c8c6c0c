// Stand-in for BannerViewPager's BaseBannerAdapter: the pages of a banner, repeated without end when there are two or more.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /** Pages shown when looping; the real page is the position modulo the list's size. */
    static final int LOOP_COUNT = Integer.MAX_VALUE;

    private final List<T> list = new ArrayList<>();
    private BannerViewPager.OnPageClickListener pageClickListener;

    void setData(List<T> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
    }

    void setPageClickListener(BannerViewPager.OnPageClickListener listener) {
        pageClickListener = listener;
    }

    int getListSize() {
        return list.size();
    }

    int realPosition(int position) {
        return list.isEmpty() ? 0 : position % list.size();
    }

    @Override
    public final BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // ViewPager2 wants every page to fill it
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return createViewHolder(parent, itemView, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        int real = realPosition(position);
        bindData(holder, list.get(real), real, list.size());
        holder.itemView.setOnClickListener(v -> {
            if (pageClickListener != null) {
                pageClickListener.onPageClick(v, real);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Loops whenever there are two or more pages, with no switch to turn looping off, unlike
        // BannerViewPager, where setCanLoop(false) makes the count the plain list size.
        return list.size() > 1 ? LOOP_COUNT : list.size();
    }

    public abstract BaseViewHolder<T> createViewHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract int getLayoutId(int viewType);
}
