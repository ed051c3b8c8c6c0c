/*
 * Reader display settings whose light and colour defaults come from ConstantPageInfo, with
 * simulated page turning by default.
 */
package com.talvoria.reader.model;

import com.talvoria.reader.constants.ConstantPageInfo;
import com.talvoria.reader.utils.UtilityMeasure;
import com.talvoria.reader.widget.page.PageMode;

/**
 * 阅读界面设置信息
 */
public class ReadSettingInfo {
    public int lightType = ConstantPageInfo.lightType;
    public int lightValue;
    public int readMode=1;
    public int frontSize = 16;
    public int frontColor = ConstantPageInfo.textColor;
    public int tipColor = ConstantPageInfo.tipColor;
    /**
     * Computed once at construction from the default size 16; changing frontSize later does not
     * update it.
     */
    public int lineSpacingExtra = UtilityMeasure.getLineSpacingExtra(frontSize);
    public PageMode pageAnimType = PageMode.SIMULATION;


}
