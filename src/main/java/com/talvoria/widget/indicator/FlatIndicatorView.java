/*
 * Draws a page indicator as a row in an inner container: one shared highlighted view plus pageSize
 * - 1 plain views. setSize builds the row, or hides the whole view when there are fewer than two
 * pages. setCheckedPosition reorders those same views so the highlighted one sits at the given
 * index, and setWithViewPager calls it on each page selection. setSize must run first, since
 * reordering reads the plain views it builds.
 */
package com.talvoria.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.talvoria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 扁平样式的页面指示器
 */
public class FlatIndicatorView extends LinearLayout {

    Context mContext;
    LinearLayout llContainer;
    View checkedView;
    int pageSize=0;
    List<View> normalViews = new ArrayList<>();

    public FlatIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_flat_indicator, this);
        initView();
    }
    public FlatIndicatorView(Context context) {
        this(context, null);
    }
    private void initView(){
        llContainer = findViewById(R.id.ll_container);

        // Inflated once and reused in every layout; attachToRoot is false, so it only takes layout
        // params from this view.
        checkedView = LayoutInflater.from(mContext).inflate(R.layout.view_indicator_item_flat_checked, this,false);


    }
    public void setSize(int pageSize){
        this.pageSize =pageSize;
        if(pageSize >1){
            setVisibility(View.VISIBLE);
            normalViews.clear();
            // Clearing first lets the single highlighted view be added again, since a view can sit
            // in only one parent.
            llContainer.removeAllViews();
            llContainer.addView(checkedView);
            for(int i=0;i<pageSize -1;i++){
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_indicator_item_flat_normal, this,false);
                normalViews.add(view);
                llContainer.addView(view);
            }
        }else{
            setVisibility(View.GONE);
        }
    }

    // 重新排列子视图，把选中视图放到 position 处，其余位置依次放普通视图
    public void setCheckedPosition(int position){
        llContainer.removeAllViews();
        for(int i=0;i<pageSize;i++){
            if(i==position) {
                llContainer.addView(checkedView);
            }else if(i>position){
                // Slots after the highlighted one shift back by one in the plain list: with
                // pageSize 4 and position 2, slots 0, 1 and 3 get plain views 0, 1 and 2.
                llContainer.addView(normalViews.get(i-1));
            }else {
                llContainer.addView(normalViews.get(i));
            }
        }
    }

    public void setWithViewPager(ViewPager viewPager) {
        if(viewPager==null){
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCheckedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
