/*
 * One indicator dot: inflates its layout into this view and recolors the inner ShapeView's solid
 * fill on request.
 */
package com.talvoria.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talvoria.R;
import com.hjq.shape.view.ShapeView;

/**
 * desc   : 页面指示器的单个圆点
 */
public class PageIndicatorItem extends LinearLayout {

    Context mContext;
    ShapeView shapeView;


    public PageIndicatorItem(Context context) {
        this(context, null);
    }

    public PageIndicatorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        context.obtainStyledAttributes(R.styleable.TextExtendableView);

        LayoutInflater.from(context).inflate(R.layout.item_page_indicator, this);
        initView();

    }
    private void initView(){
        shapeView = findViewById(R.id.shape_view);

    }
    public void setIndicatorColor(int color){
        // Sets the fill color on the view's shape builder, then applies it through intoBackground
        // so the new color shows.
        shapeView.getShapeDrawableBuilder().setSolidColor(color).intoBackground();
    }
}
