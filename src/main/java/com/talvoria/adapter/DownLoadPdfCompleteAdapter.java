/*
 * Draws one row per group name. A tap starts the file list of that group and passes the name as
 * title.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.content.Intent;

import com.talvoria.R;
import com.talvoria.activity.mine.DownPdfActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Groups of downloaded PDFs by name; a tap lists the files of that group.
 */
public class DownLoadPdfCompleteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DownLoadPdfCompleteAdapter(Context context, List<String> groups) {
        // The caller's list goes straight to the base adapter at construction. Later setData calls
        // replace it.
        super(R.layout.item_download_pdf_group, groups);
        setOnItemClickListener((adapter, view, position) -> getContext().startActivity(
                new Intent(getContext(), DownPdfActivity.class).putExtra("title", getItem(position))));
    }

    @Override
    protected void convert(BaseViewHolder holder, String groupName) {
        // The group name is the whole row; there is no count or icon to bind.
        holder.setText(R.id.tv_name, groupName);
    }

    public void setData(List<String> groups) {
        setList(groups);
    }
}
