/*
 * Static helpers for the reading screen. They cover unit conversions from the App instance's
 * display metrics, a parent touch listener that widens a SeekBar's touch target, and chapter-list
 * text colouring by purchase flag, free flag and day or night mode.
 */
package com.talvoria.reader.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvoria.App;
import com.talvoria.R;

public class Utility {
    /**
     * Scratch rectangle shared by every listener that addSeekBarTouchPoint installs; each touch
     * rebuilds it before use.
     */
    private static Rect seekRect;

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(float pxValue) {
		final float fontScale = App.getInstance().getResources()
				.getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 47 px at scaledDensity 3.0 gives
		// 15.67 + 0.5 = 16.17, cast to 16.
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(float spValue) {
		final float fontScale = App.getInstance().getResources()
				.getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 * 
	 * @param dipValue
	 *            dip值
	 */
	public static int dip2px(float dipValue) {
		final float scale = App.getInstance().getResources()
				.getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 将px值转换为dip或dp值，保证尺寸大小不变
	 * 
	 * @param pxValue
	 *            px值
	 */
	public static int px2dip(float pxValue) {
		final float scale = App.getInstance().getResources()
				.getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

    /**
     * Puts a listener on the SeekBar's parent that forwards touches near the bar to the bar
     * itself, so the parent must be a ViewGroup. A parent of another type throws
     * ClassCastException, which is caught and printed.
     */
    public static void addSeekBarTouchPoint( final SeekBar seekBar) {
        if (seekBar == null) {
            return;
        }
        try {
            ((ViewGroup)seekBar.getParent()).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    seekRect = new Rect();
                    seekBar.getHitRect(seekRect); //确定SeekBar的矩形范围

                    // Only touches within 50 px above or below the bar are forwarded; others
                    // return false and stay with the parent.
                    if (event.getY() >= seekRect.top - 50 && event.getY() <= seekRect.bottom + 50) //如果y坐标在这个范围内
                    {
                        // The forwarded event always sits on the bar's vertical midpoint, so a
                        // touch anywhere in the band moves the thumb as if it hit the track.
                        float y=seekRect.top + seekRect.height() / 2;
                        float x=0;

                        //确定x坐标,x坐标是指SeekBar上圆点的x坐标

                        if (event.getX() < seekRect.left) {
                            x = 0;
                        } else if (event.getX() - seekRect.left > seekRect.width()) {
                            x = seekRect.width();
                        } else {
                            x = event.getX() - seekRect.left;
                        }
                        // The copy keeps the original times and action so down, move and up
                        // sequences still reach the SeekBar in order.
                        MotionEvent event2 = MotionEvent.obtain(event.getDownTime(),event.getEventTime(),
                                event.getAction(), x, y, event.getMetaState());
                        return seekBar.onTouchEvent(event2); //这里调用SeekBar自己的触屏事件处理接口
                    }
                    return false;
                }

            });
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * The normal reading colour is used when isBuyed is 1 or isFree is 0; any other combination
     * gets the tip colour, and each case is split by isDay.
     */
    public static void setChartListTextColor(TextView view, boolean isDay, Context context, int isBuyed, int isFree) {
        if (isBuyed == 1){
            if (isDay) {
                view.setTextColor(context.getResources().getColor(R.color.read_font_light));
            } else {
                view.setTextColor(context.getResources().getColor(R.color.read_font_night));
            }
        }else {
            if (isFree == 0){
                if (isDay) {
                    view.setTextColor(context.getResources().getColor(R.color.read_font_light));
                } else {
                    view.setTextColor(context.getResources().getColor(R.color.read_font_night));
                }
            }else {
                if (isDay) {
                    view.setTextColor(context.getResources().getColor(R.color.read_font_tip_light));
                } else {
                    view.setTextColor(context.getResources().getColor(R.color.read_font_tip_dark));
                }
            }
        }
    }
}
