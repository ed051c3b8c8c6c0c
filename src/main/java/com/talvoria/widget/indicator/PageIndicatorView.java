/*
 * Shows one PageIndicatorItem per page in a row, colors the selected one with the app's main color
 * and colors the rest with a fixed color. The count comes from the pageIndicatorCount XML
 * attribute or from setPageCount. selectPage recolors by index, and setWithViewPager ties that to
 * a pager's page selections. indicatorItems keeps the items in child order, so list index equals
 * page position.
 */
package com.talvoria.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.talvoria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 页面指示器
 */
public class PageIndicatorView extends LinearLayout {

    Context mContext;
    int pageCount=3;
    List<PageIndicatorItem> indicatorItems = new ArrayList<>();


    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a =context.obtainStyledAttributes(attrs,R.styleable.PageIndicatorView);
        // -1 means the attribute was absent, so pageCount stays 3
        // and no items exist until setPageCount is called.
        int count = a.getInt(R.styleable.PageIndicatorView_pageIndicatorCount, -1);
        int countNum = a.getInteger(R.styleable.PageIndicatorView_pageIndicatorCount, -1);
        Log.i("fagus",String.format("PageIndicatorView count=%d,countNum=%d",count,countNum));
        // Only an explicit count builds items in the constructor, and the first dot then starts
        // highlighted.
        if(count!= -1){
            pageCount = count;
            setPageCount(pageCount);
            selectPage(0);
        }


    }
    public PageIndicatorView(Context context) {
        this(context, null);
    }
    private void initView(){
        for(int i=0;i<pageCount;i++){
            PageIndicatorItem item = new PageIndicatorItem(mContext);
            this.addView(item);
        }
    }

    public void setPageCount(int pageCount){
        this.pageCount =pageCount;
        // Both the list and the children are cleared so repeated calls replace the dots instead of
        // adding more; a count of zero or less leaves the row empty.
        indicatorItems.clear();
        removeAllViews();
        for(int i=0;i<pageCount;i++){
            PageIndicatorItem item = new PageIndicatorItem(mContext);
            indicatorItems.add(item);
            this.addView(item);
        }
    }

    public void setWithViewPager(ViewPager viewPager) {
        if(viewPager==null){
            return;
        }
        // Highlights the first dot at once, because the listener only reacts to later selections.
        selectPage(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void selectPage(int position){
        // Loops over existing items only, so before setPageCount nothing changes, and a position
        // outside 0..size-1 leaves every dot in the unselected color.
        for(int i=0;i<indicatorItems.size();i++){
            PageIndicatorItem item = indicatorItems.get(i);
            if(i==position){
                item.setIndicatorColor(mContext.getResources().getColor(R.color.mainColor));
            }else {
                item.setIndicatorColor(0xffe6e6e6);
            }

        }
    }
}
