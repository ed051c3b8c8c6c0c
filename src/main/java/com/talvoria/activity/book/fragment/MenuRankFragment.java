/*
 * Shows a ranking list passed in through fragment arguments, without any network request.
 * getInstance stores the list as a Serializable under DATAS. init reads it back and shows the
 * EMPTY view for a null or empty list. Otherwise it binds the rows and makes a tap record a
 * tracking point and open InfoActivity for the tapped item.
 */
package com.talvoria.activity.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.book.InfoActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.NewBookRecommendBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

public class MenuRankFragment extends BaseFragment {

    public static final String DATAS = "datas";
    public static final String DATASREFRESH = "datasRefresh";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;
    private BaseQuickAdapter<NewBookRecommendBean.DataBean.RankingBean.ListBean, BaseViewHolder> listAdapter;
    private List<NewBookRecommendBean.DataBean.RankingBean.ListBean> data;
    private static final String TAG = "MenuRankFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu_rank;
    }


    /**
     * The list is cast to Serializable, so the List implementation passed in must be serializable
     * or the cast throws ClassCastException.
     */
    public static MenuRankFragment getInstance(List<NewBookRecommendBean.DataBean.RankingBean.ListBean> datas) {
        MenuRankFragment menuFragment = new MenuRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATAS, (Serializable) datas);
        menuFragment.setArguments(bundle);
        return menuFragment;
    }

    @Override
    protected void init() {
        // getArguments() is used without a null check, so the fragment must be created through
        // getInstance.
        data = (List<NewBookRecommendBean.DataBean.RankingBean.ListBean>) getArguments().getSerializable(DATAS);

        if (data != null && data.size() != 0) {
            loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<NewBookRecommendBean.DataBean.RankingBean.ListBean,
                    BaseViewHolder>(R.layout.item_menu_ranking, data) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, NewBookRecommendBean.DataBean.RankingBean
                        .ListBean listBean) {
                    GlideUtils.glideLoader(mContext, listBean.picture, baseViewHolder.getView(R.id.iv));
                    // tvSort shows the 1-based adapter position, so the third row reads "3".
                    // Commas in label_name become two spaces, so "a,b" is shown as "a  b". The VIP
                    // label shows only when is_vip is 1.
                    baseViewHolder
                            .setVisible(R.id.tvBooklabel, listBean.is_vip == 1)
                            .setText(R.id.tvTitle, Util.isEmptyString(listBean.name))
                            .setText(R.id.tvSort, String.valueOf(getItemPosition(listBean) + 1))
                            .setText(R.id.tvlabel, Util.isEmptyString(listBean.label_name).replaceAll(",", "  "));

                }
            });

            listAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                   // Taps inside the fast-click window are ignored, so neither the tracking call
                   // nor the navigation runs twice.
                   if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    // The tracking call gets the tapped item's bookid as a string before
                    // navigation.
                    QTPointUtil.getInstance().bkClubFirPgRankBook(String.valueOf(data.get(position).bookid));
                    startActivity(new Intent(mContext, InfoActivity.class).putExtra("book_id", String.valueOf(listAdapter.getData().get(position).bookid)));
                }
            });
        } else {
            // With no list, the recycler view gets no adapter and only the EMPTY view is shown.
            loadDataLayout.setStatus(LoadDataLayout.EMPTY);
        }
    }

    @Override
    protected void addListeners() {

    }


}
