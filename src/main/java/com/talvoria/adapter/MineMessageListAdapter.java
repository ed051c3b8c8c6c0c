/*
 * Shows a list of messages, each pairing a plain text line with an HTML reply rendered in a
 * WebView. The list is empty until setData supplies one. From then on getItemCount reports its
 * size, and onBindViewHolder puts the content in the text view and loads the reply's HTML into the
 * row's web view with JavaScript turned off.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.MineMessageResponse;
import com.talvoria.widget.LollipopFixedWebView;

import java.util.List;

public class MineMessageListAdapter extends RecyclerView.Adapter<MineMessageListAdapter.ViewHolder> {

    private List<MineMessageResponse.DataBean> mDatas;

    public MineMessageListAdapter(Context context) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached to a RecyclerView before
        // setData is called.
        return mDatas == null ? 0 : mDatas.size();

    }

    @Override
    public MineMessageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MineMessageListAdapter.ViewHolder holder, final int position) {
        // RecyclerView only binds positions below getItemCount, so mDatas is non-null here.
        MineMessageResponse.DataBean dataBean = mDatas.get(position);
        holder.tv_recv.setText(dataBean.content);
        initIntroduceWebView(holder, dataBean.reply);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_recv;
        public LollipopFixedWebView tv_content;

        public ViewHolder(View v) {
            super(v);
            tv_recv = v.findViewById(R.id.tv_recv);
            tv_content = v.findViewById(R.id.tv_content);
        }
    }

    /**
     * Runs on every bind, and the settings are reapplied each time because view holders are
     * recycled between rows.
     */
    private void initIntroduceWebView(MineMessageListAdapter.ViewHolder holder, String content) {
        holder.tv_content.getSettings().setDefaultTextEncodingName("utf-8");
        holder.tv_content.getSettings().setJavaScriptEnabled(false);
        holder.tv_content.setHorizontalScrollBarEnabled(false);//不显示水平滚动条
        holder.tv_content.setVerticalScrollBarEnabled(false);//不显示垂直滚动条
        holder.tv_content.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.tv_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        holder.tv_content.getSettings().setLoadWithOverviewMode(true);
        // With a null base URL, the reply is rendered straight from the string, so relative links
        // in it have no page to resolve against.
        holder.tv_content.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * Stores the given list reference as is and redraws every row.
     */
    public void setData(List<MineMessageResponse.DataBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

}
