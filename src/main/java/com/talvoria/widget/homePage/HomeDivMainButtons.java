/*
 * Shows the home page menu as a four-column grid of icon buttons and passes taps on to a listener.
 * The constructor inflates the layout and wires a RecyclerView to one adapter whose list starts
 * empty. setMenuData then hands the same list to both the adapter and menuData, and the click
 * handler reads it by position, so the two must stay one list. setBenefitRedDot edits one item of
 * that list in place and refreshes only its row. Taps leave this view only through the
 * MenuItemClick set with setMenuItemClick; with none set they are dropped.
 */
package com.talvoria.widget.homePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单按钮控件
 */
public class HomeDivMainButtons extends LinearLayout {

	Context mContext;
	RecyclerView rvButtons;
	MainButtonAdapter adapter;

	/**
	 * This is the same list given to the adapter in setMenuData, and clicks index into it, so it
	 * stays null until that call.
	 */
	List<HomeBean.DataBean.MenuBean> menuData;

	public HomeDivMainButtons(Context context) {
		this(context, null);
	}

	public HomeDivMainButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Inflating with this view as parent attaches the layout's children directly, so initView
		// can find rv_buttons by id straight after.
		LayoutInflater.from(context).inflate(R.layout.view_home_div_main_buttons, this);
		initView();
	}

	private void initView() {
		rvButtons = findViewById(R.id.rv_buttons);
		adapter = new MainButtonAdapter(new ArrayList<>());
		adapter.setOnItemClickListener(new MyItemClick());
		rvButtons.setAdapter(adapter);
		// Four columns: for example, six menu items lay out as a row of four and a row of two.
		rvButtons.setLayoutManager(new GridLayoutManager(mContext, 4));
		// With nested scrolling off, the grid takes no part in its parent's nested scroll, so
		// drags are left to the surrounding scroll.
		rvButtons.setNestedScrollingEnabled(false);
	}


	public void setMenuData(List<HomeBean.DataBean.MenuBean> menuData) {
		this.menuData = menuData;
		adapter.setNewInstance(menuData);
	}

	//设置福利入口红点
	public void setBenefitRedDot(int status) {
		// Does nothing until menu data is set, or when the list is empty.
		if (adapter.getData() == null || adapter.getData().isEmpty()) return;
		for (int i = 0; i < adapter.getData().size(); i++) {
			HomeBean.DataBean.MenuBean menuBean = adapter.getData().get(i);
			// Only the first item with id 23 is updated, because the loop returns after it; if no
			// item matches, nothing changes. For example, status 1 sets red_dot to 1, and convert
			// then shows red_view for that row.
			if (menuBean.id == 23) {
				menuBean.red_dot = status;
				adapter.notifyItemChanged(i);
				return;
			}
		}
	}

	private class MainButtonAdapter extends BaseQuickAdapter<HomeBean.DataBean.MenuBean, BaseViewHolder> {

		public MainButtonAdapter(List<HomeBean.DataBean.MenuBean> data) {
			super(R.layout.item_home_menus, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, HomeBean.DataBean.MenuBean item) {
			helper.setText(R.id.tvTitle, Util.isEmptyString(item.title));
			GlideUtils.glideLoader(mContext, item.picture_url, helper.getView(R.id.iv));
			// A red_dot of 0 hides the dot and any other value shows it. The visibility is set
			// both ways because rows are recycled.
			helper.setGone(R.id.red_view, item.red_dot == 0);
		}
	}


	public interface MenuItemClick {
		void menuButtonClick(HomeBean.DataBean.MenuBean bean);
	}

	private class MyItemClick implements OnItemClickListener {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			// The position comes from the adapter, which holds the menuData list, so the index
			// matches the tapped item.
			HomeBean.DataBean.MenuBean menuBean = menuData.get(position);
			if (menuItemClick != null)
				menuItemClick.menuButtonClick(menuBean);
		}
	}

	/**
	 * Optional receiver for taps; it stays null until setMenuItemClick is called.
	 */
	MenuItemClick menuItemClick;

	public void setMenuItemClick(MenuItemClick menuItemClick) {
		this.menuItemClick = menuItemClick;
	}
}
