/*
 * Shows one course tag as a ShapeTextView label whose text, fill colour and text colour come from
 * the given tag.
 */
package com.talvoria.widget.homePage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talvoria.R;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.hjq.shape.view.ShapeTextView;

public class HomeCourseTagView extends LinearLayout {
    ShapeTextView shapeTag;
    HomeBean.DataBean.RqCourseBean.CourseTag courseTag;

    public HomeCourseTagView(Context context) {
        this(context, null);
    }

    public HomeCourseTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_course_tag, this);
        initView();
    }

    private void initView() {
        shapeTag = (ShapeTextView) findViewById(R.id.tv_tag);
    }

    public void setCourseTag(HomeBean.DataBean.RqCourseBean.CourseTag tag) {
        courseTag = tag;
        shapeTag.setText(tag.name);

        // Color.parseColor throws IllegalArgumentException for a string it can't read, so bg_color
        // and text_color must be colour strings such as "#RRGGBB"; tag itself must be non-null.
        shapeTag.getShapeDrawableBuilder().setSolidColor(Color.parseColor(tag.bg_color)).intoBackground();
        shapeTag.getTextColorBuilder().setTextColor(Color.parseColor(tag.text_color)).intoTextColor();
    }
}
