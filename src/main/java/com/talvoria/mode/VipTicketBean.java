package com.talvoria.mode;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A tree group node with a title, whose children can be any BaseNode and are set through
 * setChildBeans.
 */
public class VipTicketBean extends BaseNode {

    private List<BaseNode> childBeans;
    public String title;

    public void setChildBeans(List<BaseNode> childBeans){
        this.childBeans=childBeans;
    }


    @Override
    public List<BaseNode> getChildNode() {
        // Null until setChildBeans runs, so set the children before the tree is expanded.
        return childBeans;
    }
}
