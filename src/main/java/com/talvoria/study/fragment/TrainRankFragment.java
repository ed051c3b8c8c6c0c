/*
 * Shows a practice leaderboard with the user's own card, a three-place podium and a list of the
 * remaining ranks. The fragment argument fixes cate (count versus score), the library tab sets
 * type, and the category dialog sets type_id. Each change first calls refreshUi to update labels
 * and visibility, then getRankData to post those three values. A successful response flows through
 * renderRankData into the user card, the podium and the adapter. cate is also read when numbers
 * are formatted, so labels and values always follow the same ranking kind.
 */
package com.talvoria.study.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.dialog.SubjectiveCategoryDialog;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.SubjectiveCateBean;
import com.talvoria.mode.TrainRankBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.SkinSegmentTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 刷题页面排行榜Fragment
 * 对应客户端口径 type=1(主观),type=2(客观)
 */
public class TrainRankFragment extends BaseFragment {

    private static final String ARG_TYPE = "arg_type";
    /**
     * Library indices match the positions of libTitles in the segment tabs, so a tab position can
     * be stored directly in currentLib.
     */
    private static final int LIB_SUBJECTIVE = 0;
    private static final int LIB_OBJECTIVE = 1;

    /**
     * Values passed to newInstance. init maps them onto cate.
     */
    public static final int TYPE_COUNT = 0;
    public static final int TYPE_SCORE = 1;

    @BindView(R.id.segment_tab_lib)
    SkinSegmentTabLayout segmentTabLib;
    @BindView(R.id.ll_category_dropdown)
    LinearLayout llCategoryDropdown;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_value_label)
    TextView tvValueLabel;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.iv_top1_avatar)
    ImageView ivTop1Avatar;
    @BindView(R.id.tv_top1_name)
    TextView tvTop1Name;
    @BindView(R.id.tv_top1_value)
    TextView tvTop1Value;
    @BindView(R.id.tv_top1_value_label)
    TextView tvTop1ValueLabel;
    @BindView(R.id.iv_top2_avatar)
    ImageView ivTop2Avatar;
    @BindView(R.id.tv_top2_name)
    TextView tvTop2Name;
    @BindView(R.id.tv_top2_value)
    TextView tvTop2Value;
    @BindView(R.id.tv_top2_value_label)
    TextView tvTop2ValueLabel;
    @BindView(R.id.iv_top3_avatar)
    ImageView ivTop3Avatar;
    @BindView(R.id.tv_top3_name)
    TextView tvTop3Name;
    @BindView(R.id.tv_top3_value)
    TextView tvTop3Value;
    @BindView(R.id.tv_top3_value_label)
    TextView tvTop3ValueLabel;
    @BindView(R.id.tv_list_header_value)
    TextView tvListHeaderValue;
    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    @BindView(R.id.card_list)
    View cardList;

    private final String[] libTitles = new String[]{"主观题库", "客观题库"};
    private int cate = 1;
    private int type = 1;
    private int currentLib = LIB_SUBJECTIVE;
    private String currentCategory = "";
    /**
     * Sent as an empty type_id until a category is picked. It is kept across library tab switches,
     * so objective requests still carry the last subjective category.
     */
    private String currentTypeId = "";
    private RankListAdapter listAdapter;

    public static TrainRankFragment newInstance(int rankType) {
        TrainRankFragment fragment = new TrainRankFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_rank;
    }

    @Override
    protected void init() {
        // A missing argument falls back to count ranking, and any value other than TYPE_COUNT
        // yields cate 2.
        int arg = getArguments() != null ? getArguments().getInt(ARG_TYPE, TYPE_COUNT) : TYPE_COUNT;
        // the server expects cate=1 for count ranking and cate=2 for score ranking
        cate = arg == TYPE_COUNT ? 1 : 2;
        // currentLib starts as the subjective library here, so the first request always uses type
        // 1.
        type = currentLib == LIB_SUBJECTIVE ? 1 : 2;

        segmentTabLib.setTabData(libTitles);
        segmentTabLib.setCurrentTab(currentLib);

        rvRank.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new RankListAdapter(new ArrayList<>());
        rvRank.setAdapter(listAdapter);

        refreshUi();
        getRankData();
    }

    @Override
    protected void addListeners() {
        segmentTabLib.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position is the library index. For example, position 1 gives type 2.
                // Category state is not reset on a switch.
                currentLib = position;
                type = currentLib == LIB_SUBJECTIVE ? 1 : 2;
                refreshUi();
                getRankData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        llCategoryDropdown.setOnClickListener(v -> {
            showCategoryDialog();
            QTPointUtil.getInstance().discussRankCate();
        });
    }

    private HashMap<String, String> getRankParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("type_id", currentTypeId);
        map.put("cate", String.valueOf(cate));
        return ParamsUtils.getRequestParams(mContext, map);
    }

    /**
     * The response is parsed twice. It is first read as BaseMode to check status, and only when
     * status is 1 is it read again into the generic BaseBean<TrainRankBean> through a TypeToken.
     * Any other status shows the server's msg. A parse exception is printed and swallowed, so the
     * screen keeps its previous data.
     */
    private void getRankData() {
        OkGo.<String>post(Url.PRACTICE_RANKING)
                .tag(this)
                .params(getRankParams())
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (baseMode == null) {
                                return;
                            }
                            if (baseMode.status == 1) {
                                Type type2 = new TypeToken<BaseBean<TrainRankBean>>() {
                                }.getType();
                                BaseBean<TrainRankBean> bean = GsonFactory.getSingletonGson().fromJson(s, type2);
                                if (bean != null && bean.data != null) {
                                    renderRankData(bean.data);
                                }
                            } else {
                                showToast(baseMode.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The server's type_names replaces the category text the user chose. Entries from index 3
     * onward go to the list, after the podium takes the first three. For example, 5 entries leave
     * indices 3 and 4 in the list. With 2 entries the list is empty, the list card is hidden, and
     * the third podium slot becomes invisible.
     */
    private void renderRankData(TrainRankBean data) {
        currentCategory = Util.isEmptyString(data.type_names);
        tvCategory.setText(currentCategory);

        renderUserCard(data.my_rank);
        renderPodium(data.list);

        List<TrainRankBean.RankItem> others = new ArrayList<>();
        if (data.list != null) {
            for (int i = 3; i < data.list.size(); i++) {
                others.add(data.list.get(i));
            }
        }
        cardList.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
        listAdapter.setNewInstance(others);
    }

    private void showCategoryDialog() {
        // The selected levels' names are joined with "/", and null or blank names are skipped. If
        // every level is empty, nothing changes and no request is made. The type_id comes from the
        // deepest level that is non-null. For example, first "A", second "B" and third null give
        // "A/B" with the type_id of the second level.
        new SubjectiveCategoryDialog(mContext, (first, second, third) -> {
            StringBuilder builder = new StringBuilder();
            appendCategoryName(builder, first);
            appendCategoryName(builder, second);
            appendCategoryName(builder, third);
            if (builder.length() == 0) {
                return;
            }
            currentCategory = builder.toString();
            SubjectiveCateBean selected = third != null ? third : (second != null ? second : first);
            currentTypeId = selected == null ? "" : String.valueOf(selected.type_id);
            refreshUi();
            getRankData();
            QTPointUtil.getInstance().discussRankCateFilter(currentTypeId);
        }).show();
    }

    private void appendCategoryName(StringBuilder builder, SubjectiveCateBean item) {
        if (item == null || Util.isEmptyString(item.name).isEmpty()) {
            return;
        }
        if (builder.length() > 0) {
            builder.append("/");
        }
        builder.append(item.name);
    }

    private void refreshUi() {
        // The category dropdown appears only for the subjective library. All five value labels use
        // the word chosen by cate.
        llCategoryDropdown.setVisibility(currentLib == LIB_SUBJECTIVE ? View.VISIBLE : View.GONE);
        tvCategory.setText(Util.isEmptyString(currentCategory));

        String valueLabel = cate == 1 ? "做题数" : "平均分";
        tvValueLabel.setText(valueLabel);
        tvTop1ValueLabel.setText(valueLabel);
        tvTop2ValueLabel.setText(valueLabel);
        tvTop3ValueLabel.setText(valueLabel);
        tvListHeaderValue.setText(valueLabel);
    }

    /**
     * A null own-rank entry resets the card to empty text, a "-" rank and the default avatar, so
     * data from an earlier request does not remain.
     */
    private void renderUserCard(TrainRankBean.RankItem me) {
        if (me == null) {
            tvNickname.setText("");
            tvValue.setText("");
            tvRank.setText("-");
            ivAvatar.setImageResource(R.mipmap.ic_default_header);
            return;
        }
        tvNickname.setText(Util.isEmptyString(me.nickname));
        tvValue.setText(formatValue(me.value));
        tvRank.setText(me.rank);
        bindAvatar(me.avatar, ivAvatar);
    }

    private void renderPodium(List<TrainRankBean.RankItem> top) {
        bindPodium(top, 0, ivTop1Avatar, tvTop1Name, tvTop1Value, tvTop1ValueLabel);
        bindPodium(top, 1, ivTop2Avatar, tvTop2Name, tvTop2Value, tvTop2ValueLabel);
        bindPodium(top, 2, ivTop3Avatar, tvTop3Name, tvTop3Value, tvTop3ValueLabel);
    }

    private void bindPodium(List<TrainRankBean.RankItem> top, int index, ImageView avatarView,
                            TextView nameView, TextView valueView, TextView valueLabelView) {
        // INVISIBLE rather than GONE keeps the podium slot's space. This holds the other places in
        // position when the list has fewer than three entries or a null entry.
        int visibility = top != null && index < top.size() && top.get(index) != null ? View.VISIBLE : View.INVISIBLE;
        avatarView.setVisibility(visibility);
        nameView.setVisibility(visibility);
        valueView.setVisibility(visibility);
        valueLabelView.setVisibility(visibility);
        if (visibility == View.INVISIBLE) {
            return;
        }

        TrainRankBean.RankItem item = top.get(index);
        nameView.setText(Util.isEmptyString(item.nickname));
        valueView.setText(formatValue(item.value));
        bindAvatar(item.avatar, avatarView);
    }

    /**
     * A blank avatar sets the default header directly. Otherwise Glide loads the image with the
     * same default as its placeholder and error image.
     */
    private void bindAvatar(String avatar, ImageView target) {
        if (target == null) {
            return;
        }
        String url = Util.isEmptyString(avatar);
        if (url.isEmpty()) {
            target.setImageResource(R.mipmap.ic_default_header);
        } else {
            GlideUtils.glideLoader(mActivity, avatar, R.mipmap.ic_default_header, R.mipmap.ic_default_header, target);
        }
    }

    /**
     * Count ranking truncates to an integer, so 12.9 gives "12". Score ranking shows one decimal
     * in the default locale, so 87.46 gives "87.5", and in comma-decimal locales it gives "87,5".
     */
    private String formatValue(float value) {
        if (cate == 1) {
            return String.valueOf((int) value);
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    /**
     * The adapter is an inner class so that convert can use formatValue and bindAvatar. The
     * current cate is therefore read each time a row is bound.
     */
    private class RankListAdapter extends BaseQuickAdapter<TrainRankBean.RankItem, BaseViewHolder> {
        RankListAdapter(List<TrainRankBean.RankItem> data) {
            super(R.layout.item_train_rank, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TrainRankBean.RankItem item) {
            helper.setText(R.id.tv_rank_num, String.valueOf(item.rank));
            helper.setText(R.id.tv_nickname, Util.isEmptyString(item.nickname));
            helper.setText(R.id.tv_value, formatValue(item.value));
            ImageView avatar = helper.getView(R.id.iv_avatar);
            bindAvatar(item.avatar, avatar);
        }
    }
}
