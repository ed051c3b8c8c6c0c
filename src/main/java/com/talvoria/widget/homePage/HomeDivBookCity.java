/*
 * Home page section that lists books by category: a screen bar names each category, and a
 * two-column grid shows the books of the selected one. setData fills the bar and shows the first
 * category. A bar click swaps the grid's list and stores the index that moreClick uses to open the
 * book city screen for that category's cat_id. listData is set together with the adapter's data in
 * both places, so item clicks map a position to the book shown there.
 */
package com.talvoria.widget.homePage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.activity.home.HomeBookCityActivity;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.HomePageScreenView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeDivBookCity extends HomeDivView<HomeBean.DataBean.BookBean.ListBean> {
    /**
     * Index into allData of the selected category; starts at 0 to match the first category shown
     * by setData.
     */
    private int courseIndex = 0;
    List<HomeBean.DataBean.BookBean.BookCateBean> allData;
    List<HomeBean.DataBean.BookBean.ListBean> listData;
    HomePageScreenView screenView;
    RecyclerView rvBook;
    BookAdapter adapter;

    public HomeDivBookCity(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void initView() {
        screenView = (HomePageScreenView) findViewById(R.id.view_book_screen);
        screenView.setScreenItemClickListener(new ScreenItemClick());
        rvBook = (RecyclerView) findViewById(R.id.rv_book);
        adapter = new BookAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new MyItemClick());
        rvBook.setAdapter(adapter);
        rvBook.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    public void setData(HomeBean.DataBean.BookBean bookBean) {
        GlideUtils.glideLoader(mContext, bookBean.title_url, ivDivTitle);
        allData = bookBean.list;
        // bookBean.list must hold at least one category, or get(0) throws
        // IndexOutOfBoundsException.
        listData = bookBean.list.get(0).list;
        // Labels keep allData's order, so a bar position is also an allData index.
        String[] screenData = new String[allData.size()];
        for (int i = 0; i < allData.size(); i++) {
            screenData[i] = allData.get(i).name;
        }
        screenView.setItemsData(screenData);
        adapter.setNewInstance(listData);
    }

    @Override
    protected void moreClick() {
        // cat_id must be a numeric string, since it is passed through Integer.parseInt below and
        // would throw NumberFormatException otherwise.
        String cat_id = allData.get(courseIndex).cat_id;
        PointRecordUtil.homeHotBookMore();
        QTPointUtil.getInstance().firPgBookCityMore(cat_id);

        Intent intent = new Intent(mContext, HomeBookCityActivity.class);
        intent.putExtra("title", "示例书城");
        intent.putExtra("type", Integer.parseInt(cat_id));
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_home_div_book_city;
    }

    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if (divClickListener != null) {
                // A position beyond listData is logged and the click dropped instead of crashing.
                try {
                    divClickListener.listItemClick(position, listData.get(position));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class ScreenItemClick implements HomePageScreenView.ScreenItemClickListener {
        @Override
        public void onItemClick(int position) {
            // Records the chosen category's cat_id, then shows its books and remembers the index
            // for moreClick.
            String cat_id = allData.get(position).cat_id;
            QTPointUtil.getInstance().firPgBookCityType(cat_id);
            listData = allData.get(position).list;
            adapter.setNewInstance(listData);
            courseIndex = position;
        }
    }

    private class BookAdapter extends BaseQuickAdapter<HomeBean.DataBean.BookBean.ListBean, BaseViewHolder> {

        public BookAdapter(@Nullable List<HomeBean.DataBean.BookBean.ListBean> data) {
            super(R.layout.item_gv_bookhome, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HomeBean.DataBean.BookBean.ListBean item) {
            holder.setText(R.id.tv_price, item.price);
            // For e-books (is_ebook == 1) the title goes through Util.getFormatString with a run
            // of full-width spaces, and only they keep iv_epub visible; any other value hides it.
            if (item.is_ebook == 1) {
                holder.setText(R.id.tv_name, Util.getFormatString(Util.isEmptyString(item.title), "　　　　"));
            } else {
                holder.setText(R.id.tv_name, Util.isEmptyString(item.title));
            }
            holder.setGone(R.id.iv_epub, item.is_ebook != 1);
            // The view count gets a "人" suffix, e.g. 120 becomes "120人".
            holder.setText(R.id.tvViewCount, String.format("%s人", item.view));
            // The same square drawable is passed for both fallback image arguments.
            GlideUtils.glideLoader(getContext(), item.photo, R.mipmap.iv_zhanwei_square, R.mipmap.iv_zhanwei_square, (ImageView) holder.getView(R.id.iv_photo));
        }
    }
}
