/*
 * Draws a two-dot indicator from view_home_indicator. Position 0 colours the first card blue and
 * the second grey, and any other value swaps the two colours. Each instance starts at position 0.
 */
package com.talvoria.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talvoria.R;

/**
 * 首页指示器
 */
public class HomeIndicatorView extends LinearLayout {

    private int selectedPosition = 0;

    CardView cdIndicatorOne;
    CardView cdIndicatorTwo;

    public HomeIndicatorView(Context context) {
        this(context, null);
    }

    public HomeIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_indicator, this);
        initView();
    }

    /**
     * Both cards must be found before setSelectedPosition runs, because it colours each of them.
     */
    private void initView() {
        cdIndicatorOne = findViewById(R.id.cd_position_one);
        cdIndicatorTwo = findViewById(R.id.cd_position_two);
        setSelectedPosition(0);
    }

    /**
     * Only 0 is treated specially. A value of 1, 5 or -1 all highlight the second dot.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (selectedPosition == 0) {
            cdIndicatorOne.setCardBackgroundColor(Color.parseColor("#0065FF"));
            cdIndicatorTwo.setCardBackgroundColor(Color.parseColor("#D9D9D9"));
        } else {
            cdIndicatorOne.setCardBackgroundColor(Color.parseColor("#D9D9D9"));
            cdIndicatorTwo.setCardBackgroundColor(Color.parseColor("#0065FF"));
        }
    }
}
