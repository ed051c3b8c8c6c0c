/*
 * Tab entry for FlycoTabLayout's CustomTabEntity; the constructor stores a title and two int icon
 * values, and the three getters return them unchanged. The fields are set only in the constructor
 * because the class has no setters.
 */
package com.talvoria.mode;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 我的自定义标签
 */
public class MyCustomTab implements CustomTabEntity {
    private String title;
    private int selectedImg;
    private int unSelectedImg;

    /**
     * Nothing is checked, so a null title or a 0 icon is stored and later returned as is.
     */
    public MyCustomTab(String title, int selectedImg, int unSelectedImg) {
        this.title = title;
        this.selectedImg = selectedImg;
        this.unSelectedImg = unSelectedImg;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedImg;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedImg;
    }
}
