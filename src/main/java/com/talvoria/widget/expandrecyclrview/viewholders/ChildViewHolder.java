package com.talvoria.widget.expandrecyclrview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView.ViewHolder} for the child items of an expandable group.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

  /**
   * Adds nothing to RecyclerView.ViewHolder; it gives child rows their own type.
   */
  public ChildViewHolder(View itemView) {
    super(itemView);
  }
}
