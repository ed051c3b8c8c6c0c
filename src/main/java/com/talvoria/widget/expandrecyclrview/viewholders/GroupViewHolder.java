/*
 * Group row holder that sends taps on its whole item view to an OnGroupClickListener along with
 * the row's adapter position. expand and collapse do nothing here; subclasses override them to
 * show the state.
 */
package com.talvoria.widget.expandrecyclrview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.widget.expandrecyclrview.listeners.OnGroupClickListener;

/**
 * {@link RecyclerView.ViewHolder} of a group row. A tap on it goes to the OnGroupClickListener
 * with the row's flat position; expand and collapse show the new state.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        // Listening on the root view makes the whole row the tap target.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position is read when the tap happens, not when the row was bound, so it still
            // matches after rows above were inserted or removed.
            listener.onGroupClick(getAdapterPosition());
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public void expand() {
    }

    public void collapse() {
    }
}
