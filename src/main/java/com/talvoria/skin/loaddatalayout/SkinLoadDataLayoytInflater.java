/*
 * Skin inflater that swaps a LoadDataLayout tag in a layout for the skinnable SkinLoadDataLayout,
 * matched by full class name. Any other name returns null.
 */
package com.talvoria.skin.loaddatalayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinLoadDataLayoytInflater implements SkinLayoutInflater {

    public SkinLoadDataLayoytInflater(){
    }

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {


        switch (name){
            // The match is exact, so subclasses of LoadDataLayout are not replaced.
            case "com.talvoria.widget.loadview.LoadDataLayout":
                return new SkinLoadDataLayout(context, attrs);
            default:
                return null;
        }
    }
}
