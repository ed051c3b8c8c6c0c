/*
 * Hooks into skin-support layout inflation. When a layout asks for pl.droidsonroids GifImageView,
 * this inflater builds a SkinGifView in its place, so GIF views follow skin changes. It returns
 * null for every other name, meaning it does not handle that view.
 */
package com.talvoria.skin.gifview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talvoria.skin.gifview.view.SkinGifView;

import skin.support.app.SkinLayoutInflater;

public class SkinGifViewInflater implements SkinLayoutInflater {

    public SkinGifViewInflater(){

    }

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {

        switch (name){
            // Only the fully qualified class name matches, so a short or aliased tag falls through
            // to default.
            case "pl.droidsonroids.gif.GifImageView":
                //noinspection UnnecessaryLocalVariable
                View view = new SkinGifView(context, attrs);//用支持换肤的gif控件替换
                return view;
            default:
                return null;
        }
    }
}
