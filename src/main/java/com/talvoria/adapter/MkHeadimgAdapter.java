/*
 * Displays a row of user avatars from a list of user entries. setData stores the list and triggers
 * a full redraw. Each bind loads that user's avatar URL with Glide into a rounded image view,
 * showing a default header image while it loads and if it fails.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.MkResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MkHeadimgAdapter extends RecyclerView.Adapter<MkHeadimgAdapter.ViewHolder> {

    private List<MkResponse.DataBean.UsersBean> users;
    /**
     * Used in onBindViewHolder as the context for each Glide request.
     */
    private final Context context;

    public MkHeadimgAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData provides a list.
        return users == null ? 0 : users.size();
    }

    @Override
    public MkHeadimgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mk_headimg, parent, false));
    }

    @Override
    public void onBindViewHolder(final MkHeadimgAdapter.ViewHolder holder, final int position) {
        MkResponse.DataBean.UsersBean usersBean = users.get(position);
        // The same default header image is set as both placeholder and error image, so a row never
        // shows an empty view while loading or after a failure.
        Glide.with(context).load(usersBean.avatar).apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header)).into(holder.iv_headimg);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView iv_headimg;

        public ViewHolder(View v) {
            super(v);
            iv_headimg = v.findViewById(R.id.iv_headimg);
        }
    }

    /**
     * Stores the list reference itself and redraws all rows.
     */
    public void setData(List<MkResponse.DataBean.UsersBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }
}
