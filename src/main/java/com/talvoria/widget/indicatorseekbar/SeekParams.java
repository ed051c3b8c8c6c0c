/*
 * Public fields describing one seek change for a listener; the constructor is package-private, so
 * only this package creates instances.
 */
package com.talvoria.widget.indicatorseekbar;

public class SeekParams {
    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public int thumbPosition;
    public int progress;
    public float progressFloat;
    public String tickText;
    public IndicatorSeekBar seekBar;
    //true 代表用户手指拖动
    public boolean fromUser;

}
