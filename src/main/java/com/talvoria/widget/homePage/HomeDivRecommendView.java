/*
 * Lists recommended articles under the shared section header from HomeDivView. Taps on the
 * header's more link and on each row are passed to the section's click listener. setData loads the
 * header image and replaces the rows with the article list. That list is kept in data, so clicks
 * look up the tapped item by adapter position. Each row shows a formatted title, a subtitle that
 * is hidden once the title wraps, the category, a view count and a time.
 */
package com.talvoria.widget.homePage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门推荐
 */
public class HomeDivRecommendView extends HomeDivView {

	Context mContext;
	RecyclerView rvRecommend;
	MyAdapter myAdapter;
	HomeBean.DataBean.RmArticleBean rmArticleBean;

	public HomeDivRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.view_home_div_recommend;
	}

	/**
	 * This initializer runs after the superclass constructor has already called initView, so the
	 * list starts empty. setData later replaces it with the same list the adapter shows.
	 */
	List<HomeBean.DataBean.RmArticleBean.ListBean> data = new ArrayList<>();

	@Override
	protected void initView() {
		rvRecommend = findViewById(R.id.rv_div_recommend);
		myAdapter = new MyAdapter(new ArrayList<>());
		myAdapter.setOnItemClickListener(new MyItemClick());
		rvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
		rvRecommend.setAdapter(myAdapter);
	}

	@Override
	protected void moreClick() {
		// Does nothing when no listener is set.
		if (divClickListener != null)
			divClickListener.headMoreClick();
	}

	public void setData(HomeBean.DataBean.RmArticleBean hotRm) {
		this.rmArticleBean = hotRm;
		// ivDivTitle is the header image that HomeDivView found in the shared header layout.
		Glide.with(this).load(hotRm.title_url).into(ivDivTitle);
		data = hotRm.list;
		// setNewInstance receives this same list, which keeps data and the adapter's rows in step
		// for MyItemClick.
		myAdapter.setNewInstance(data);
	}

	private class MyAdapter extends BaseQuickAdapter<HomeBean.DataBean.RmArticleBean.ListBean, BaseViewHolder> {

		public MyAdapter(List<HomeBean.DataBean.RmArticleBean.ListBean> data) {
			super(R.layout.item_home_div_hot_recommend, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, HomeBean.DataBean.RmArticleBean.ListBean item) {
			TextView tvTitle = helper.getView(R.id.tv_title);
			tvTitle.setText(Util.getFormatString(item.title));
			// 标题超过一行时隐藏副标题
			tvTitle.post(new Runnable() {
				@Override
				public void run() {
					// The line count is only known after the text view is laid out, which is why
					// this check runs in a posted task and not right after setText.
					int line = tvTitle.getLineCount();
					// For example, a title that wraps to two lines hides tv_sub_title and a
					// one-line title shows it, which also resets a recycled row.
					helper.setGone(R.id.tv_sub_title, line > 1);
				}
			});
			// An empty desc clears the subtitle text.
			if (!TextUtils.isEmpty(item.desc)) {
				helper.setText(R.id.tv_sub_title, item.desc);
			} else {
				helper.setText(R.id.tv_sub_title, "");
			}

			// String.format with %s turns a null value into the text "null".
			helper.setText(R.id.tv_from, String.format("%s", item.cate_name));
			// For example, a view value of 120 reads 120人浏览.
			helper.setText(R.id.tv_view_num, String.format("%s人浏览", item.view));
			helper.setText(R.id.tv_time, Util.isEmptyString(item.time));

		}
	}

	private class MyItemClick implements OnItemClickListener {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			// The item comes from data, the list the adapter was given, at the tapped position.
			HomeBean.DataBean.RmArticleBean.ListBean listBean = data.get(position);
			if (divClickListener != null)
				divClickListener.listItemClick(position, listBean);
		}
	}

	private void recordPoint(int position) {
		ToastUtils.showShort("记录点");
		// Only positions 0, 1 and 2 record a point; any other position shows the toast and does
		// nothing more.
		switch (position) {
			case 0:
				PointRecordUtil.homeHotRecommend1();
				break;
			case 1:
				PointRecordUtil.homeHotRecommend2();
				break;
			case 2:
				PointRecordUtil.homeHotRecommend3();
				break;
		}
	}

}
