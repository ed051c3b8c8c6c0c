/*
 * Base for home page sections that share a header with a title image and a more link. The
 * constructor inflates the subclass's layout into this view, finds the header views and then calls
 * initView, so each subclass layout must contain iv_div_title and tv_div_more. Taps on the more
 * link go to moreClick, and subclasses report events through divClickListener.
 */
package com.talvoria.widget.homePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoria.R;

/**
 * 首页各分区的公共头视图控件
 */
public abstract class HomeDivView<T> extends LinearLayout {

	protected Context mContext;
	protected ImageView ivDivTitle;
	protected TextView tvDivMore;
	protected HomeDivClickListener<T> divClickListener;


	public HomeDivView(Context context) {
		this(context, null);
	}

	public HomeDivView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(getLayoutRes(), this);
		initTitleView();
		// This runs before subclass field initializers, so any subclass field that has an
		// initializer is reset after initView returns.
		initView();
	}

	protected abstract int getLayoutRes();

	protected abstract void initView();

	protected abstract void moreClick();

	private void initTitleView() {
		ivDivTitle = findViewById(R.id.iv_div_title);
		tvDivMore = findViewById(R.id.tv_div_more);
		tvDivMore.setOnClickListener(view -> moreClick());
	}

	public void setDivClickListener(HomeDivClickListener<T> divClickListener) {
		this.divClickListener = divClickListener;
	}


}
