// Stand-in for RongCloud IMKit's list row holder (no registry serves it).
package io.rong.imkit.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
