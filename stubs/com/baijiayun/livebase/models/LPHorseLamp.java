// Stand-in for BaiJiaYun's playback watermark settings (no registry serves it): the fields the app sets.
package com.baijiayun.livebase.models;

public class LPHorseLamp {
    public String value;
    public int fontSize;
    public String color;
    public int type;
    public float opacity;
    public String backgroundColor;
    public float backgroundOpacity;
    public int fontBold;
    public int count;

    public LPHorseLamp(String value, int fontSize, String color) {
        this.value = value;
        this.fontSize = fontSize;
        this.color = color;
    }
}
