/*
 * Mutable area entry carrying an id, a name, a parent id, a sortLetters string and a select flag,
 * all changed through setters. select starts false and sortLetters null until they are set.
 */
package com.talvoria.mode;

public class AreaBean {

    private int areaId;
    private String areaName;
    private int parentId;
    private String sortLetters;
    private boolean select;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Setting select changes only this object; nothing here updates other entries.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
