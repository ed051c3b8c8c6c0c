/*
 * Shows a list of material items, each with a plain text title and a WebView that renders the
 * item's HTML content. The list is fixed at construction, and every bind reconfigures the holder's
 * WebView before loading the new content.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.ShenLunResponse;

import java.util.List;

public class CaiLiaoListAdapter extends RecyclerView.Adapter<CaiLiaoListAdapter.ViewHolder> {

    /**
     * Final and set only in the constructor; a null list yields zero rows.
     */
    private final List<ShenLunResponse.DataBean.TimusBean.CailiaoBean> cailiao;

    public CaiLiaoListAdapter(Context context, List<ShenLunResponse.DataBean.TimusBean.CailiaoBean> cailiao) {
        this.cailiao = cailiao;
    }

    @Override
    public int getItemCount() {
        return cailiao==null?0:cailiao.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cailiao,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ShenLunResponse.DataBean.TimusBean.CailiaoBean bean = cailiao.get(position);
        holder.tv_title.setText(bean.title);
        // Settings are reapplied on each bind because a recycled holder keeps its WebView:
        // JavaScript on, both scrollbars hidden, network images allowed, and overview mode fitting
        // the page to the view width.
        holder.wb.getSettings().setJavaScriptEnabled(true);
        holder.wb.setHorizontalScrollBarEnabled(false);
        holder.wb.setVerticalScrollBarEnabled(false);
        holder.wb.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode only exists from API 21, hence the version guard; ALWAYS_ALLOW lets
        // http resources load alongside https ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        holder.wb.getSettings().setLoadWithOverviewMode(true);
        // With a null base URL and history URL, the content string is loaded directly as UTF-8
        // HTML.
        holder.wb.loadDataWithBaseURL(null,bean.content,"text/html","UTF-8",null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_title;
        private WebView wb;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            wb = itemView.findViewById(R.id.wb);
        }
    }
}
