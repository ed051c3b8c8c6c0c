/*
 * Holds the title and arrow of a group row and turns the arrow with the group's state: 0 degrees
 * when expanded and -90 degrees when collapsed.
 */
package com.talvoria.reader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.widget.expandrecyclrview.viewholders.GroupViewHolder;

public class NodeViewHolder extends GroupViewHolder {
    public TextView tvTitle;
    public ImageView ivArrow;

    public NodeViewHolder(View itemView) {
        super(itemView);
        ivArrow = itemView.findViewById(R.id.iv_arrow);
        tvTitle = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void expand() {
        setArrowSpin(0);
    }

    @Override
    public void collapse() {
        setArrowSpin(1);
    }

    /**
     * Type 0 sets the arrow to 0 degrees; any other value sets -90.
     */
    private void setArrowSpin(int type){
        if (type == 0) {
            ivArrow.setRotation(0f);
        } else {
            ivArrow.setRotation(-90f);
        }
    }
}
