/*
 * Top-level group of an expandable chapter list: it hands its title and chapter items to
 * ExpandableGroup and also keeps its own title, items, parent id, free flag and selection state.
 */
package com.talvoria.reader.model;

import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.widget.expandrecyclrview.models.ExpandableGroup;

import java.util.List;

/**
 * 一级无节点
 *
 */
public class FirstNode extends ExpandableGroup<TbBookChapter> {
    private  long parentId;

    public  int getIsFree;


    private  String title;
    public long getParentId() {
        return parentId;
    }

    /**
     * Set at construction and changed only through setSelected.
     */
    private boolean isSelected;

    private  List<TbBookChapter> childNode;


    /**
     * The same items reference goes to the parent and to childNode, so getChildNode returns the
     * list passed in here.
     */
    public FirstNode( long parentId,String title,int getIsFree,boolean  isSelected,List<TbBookChapter> items) {
        super(title,items);
        this.isSelected=isSelected;
        this.parentId=parentId;
        this.childNode=items;
        this.title = title;
        this.getIsFree = getIsFree;

    }

    /**
     * Returns the title field kept in this class.
     */
    @Override
    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<TbBookChapter> getChildNode(){
        return  childNode;
    }


}
