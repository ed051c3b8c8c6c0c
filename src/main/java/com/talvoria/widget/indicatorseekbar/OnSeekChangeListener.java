/*
 * Callbacks for a seek bar's value changes and the start and end of touch tracking.
 */
package com.talvoria.widget.indicatorseekbar;

public interface OnSeekChangeListener{
    void onSeeking(SeekParams seekParams);
    void onStartTrackingTouch(IndicatorSeekBar seekBar);
    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
