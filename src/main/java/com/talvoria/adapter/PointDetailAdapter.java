/*
 * Starts PointFragment.MyAdapter with an empty list and the context. setData replaces its rows
 * with the point history it is given.
 */
package com.talvoria.adapter;

import android.content.Context;

import com.talvoria.activity.mine.pointshop.PointFragment;
import com.talvoria.mode.PointDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Point history rows, the same as the points page lists.
 */
public class PointDetailAdapter extends PointFragment.MyAdapter {

    public PointDetailAdapter(Context context) {
        super(new ArrayList<>(), context);
    }

    public void setData(List<PointDetailResponse.DataBean.DataBean1> data) {
        setList(data);
    }
}
