/*
 * Reuses the parent's child rows and replaces only the click target of each paper. This class
 * keeps its own data and context so the click can find the paper by group and child position.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.talvoria.activity.question.ShenLunListActivity;
import com.talvoria.mode.ZhenTiResponse;

import java.util.List;

/**
 * Essay (shenlun) past papers by category, drawn as the other past papers. Tapping a paper opens
 * its materials and questions instead of the answering screen.
 */
public class ExpandListViewZhentiShenLunAdapter extends ExpandListViewZhentiAdapter {
    private final List<ZhenTiResponse.DataBean> data;
    private final Context context;

    public ExpandListViewZhentiShenLunAdapter(List<ZhenTiResponse.DataBean> data, Context context) {
        super(data, context);
        this.data = data;
        this.context = context;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The parent builds or recycles the view first. Setting the listener afterwards replaces
        // any click the parent attached to the same view.
        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        // The id is read at bind time and made a String by concatenation, so 15 becomes "15".
        String sjId = "" + data.get(groupPosition).sj.get(childPosition).id;
        view.setOnClickListener(v -> context.startActivity(new Intent(context, ShenLunListActivity.class).putExtra("sj_id", sjId)));
        return view;
    }
}
