/*
 * Integer codes for the tick mark style: none, oval, square or divider.
 */
package com.talvoria.widget.indicatorseekbar;

public interface TickMarkType {
    /**
     * 不显示
     */
    int NONE = 0;

    int OVAL = 1;

    int SQUARE = 2;

    int DIVIDER = 3;
}
