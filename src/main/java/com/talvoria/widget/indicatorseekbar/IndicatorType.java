/*
 * Integer codes for the indicator shape: none, circular bubble, rounded rectangle, rectangle or
 * custom.
 */
package com.talvoria.widget.indicatorseekbar;

public interface IndicatorType {
    /**
     * 无气泡
     */
    int NONE = 0;

    /**
     * 圆形
     */
    int CIRCULAR_BUBBLE = 1;
    /**
     * 圆角矩形
     */
    int ROUNDED_RECTANGLE = 2;
    /**
     * 长方形
     */
    int RECTANGLE = 3;
    /**
     * 自定义
     */
    int CUSTOM = 4;

}
