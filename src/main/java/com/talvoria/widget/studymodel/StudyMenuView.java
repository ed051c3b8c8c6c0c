/*
 * Shows a four-column grid of menu entries built from a list of news category beans, where each
 * cell shows the bean's title and an icon that GlideUtils loads from its photo. The adapter is
 * built on the same list the view keeps. setMenuData therefore refills that list in place and then
 * tells the adapter to redraw. Taps are passed, with the tapped bean and its position, to the
 * listener given to setMenuItemClickListener.
 */
package com.talvoria.widget.studymodel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StudyMenuView extends LinearLayout {
    RecyclerView rvMenu;
    Context mContext;
    StudyMenuAdapter adapter;
    /**
     * This list is handed to the adapter as its data, so it is only cleared and refilled, never
     * replaced, which keeps the view and the adapter looking at one list.
     */
    List<StudyHomeBean.DataBean.NewsCateBean> menuData = new ArrayList<>();
    MenuItemClickListener menuItemClickListener;

    public StudyMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflation attaches the layout to this view, so it must run before initView looks up
        // rv_menu.
        LayoutInflater.from(context).inflate(R.layout.view_study_menu, this);
        initView();
    }

    public StudyMenuView(Context context) {
        this(context, null);
    }

    private void initView() {
        rvMenu = findViewById(R.id.rv_menu);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rvMenu.setLayoutManager(manager);
        adapter = new StudyMenuAdapter(menuData);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (menuItemClickListener != null) {
                    // The position indexes menuData, the list the adapter draws from, so it names
                    // the tapped cell. With no listener set, the tap is ignored.
                    menuItemClickListener.onMenuItemClick(menuData.get(position), position);
                }
            }
        });
        rvMenu.setAdapter(adapter);
    }

    public void setMenuData(List<StudyHomeBean.DataBean.NewsCateBean> listData) {
        // Refilling in place keeps the adapter's list. notifyDataSetChanged then rebinds every
        // cell, and an empty input leaves the grid blank.
        menuData.clear();
        menuData.addAll(listData);
        adapter.notifyDataSetChanged();
    }

    public void setMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    private class StudyMenuAdapter extends BaseQuickAdapter<StudyHomeBean.DataBean.NewsCateBean, BaseViewHolder> {

        public StudyMenuAdapter(List<StudyHomeBean.DataBean.NewsCateBean> data) {
            super(R.layout.item_study_menu, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, StudyHomeBean.DataBean.NewsCateBean item) {
            holder.setText(R.id.tv_name, Util.isEmptyString(item.title));
            ImageView imageView = holder.getView(R.id.iv_icon);
            GlideUtils.glideLoader(getContext(),Util.isEmptyString(item.photo),imageView);
        }
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(StudyHomeBean.DataBean.NewsCateBean newsCateBean, int position);
    }
}
