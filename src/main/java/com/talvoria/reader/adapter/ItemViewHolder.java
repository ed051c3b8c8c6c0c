/*
 * Holds the title and container views of one chapter row in the expandable list and forwards taps
 * on the row to an ItemClickListener.
 */
package com.talvoria.reader.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.widget.expandrecyclrview.viewholders.ChildViewHolder;

public class ItemViewHolder extends ChildViewHolder {

    public TextView tvTitle;
    private ItemClickListener mItemClickListener;
    public LinearLayout itemView;

    /**
     * Binds the title and item views and reports clicks on the row to the listener.
     *
     * @param itemView View inflated in onCreateViewHolder
     */
    public ItemViewHolder(View itemView, ItemClickListener itemClickListener){
        super(itemView);
      this.mItemClickListener = itemClickListener;
        tvTitle = itemView.findViewById(R.id.tv_title);
        this.itemView = itemView.findViewById(R.id.item);
        // The listener must be non-null by the time of a tap. It receives getLayoutPosition(), the
        // row's position in the RecyclerView layout, not its index within the group.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLayoutPosition();
                mItemClickListener.itemClickListener(getLayoutPosition());
            }
        });

    }

    public  interface ItemClickListener {
        void itemClickListener(int position);
    }
}
