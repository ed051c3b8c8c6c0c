/*
 * Shows a check-in leaderboard that can be ranked by days or by points, over three periods, and
 * sends one request for each change. The two top tabs and three period labels call switchTopTab
 * and switchPeriod. These restyle the views, store the chosen period for the active tab in
 * rankTypes and call getRankData. getRankParams reads currentTopTab, rankTypes and mrId when the
 * request is built, so those fields must be set before each call. A successful response fills the
 * user's own row through setMyInfo and the list through RankAdapter, whose rows also read
 * currentTopTab.
 */
package com.talvoria.activity.course;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.RankTypeDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PhbResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:
 * 排行榜
 */

public class RankPageActivity extends BaseActivity {

    @BindView(R.id.notice_view)
    View noticeView;

    @BindView(R.id.tv_tab_days)
    TextView tvTabDays;
    @BindView(R.id.tv_tab_score)
    TextView tvTabScore;

    @BindView(R.id.ll_switch_type)
    LinearLayout llSwitchType;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;

    @BindView(R.id.tv_card_title)
    TextView tvCardTitle;
    @BindView(R.id.rl_type_title)
    RelativeLayout rlTypeTitle;

    @BindView(R.id.iv_my_avatar)
    ImageView ivMyAvatar;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_total_days)
    TextView tvTotalDays;
    @BindView(R.id.tv_count_desc)
    TextView tvCountDesc;
    @BindView(R.id.tv_my_rank)
    TextView tvMyRank;

    @BindView(R.id.tv_period_week)
    TextView tvPeriodWeek;
    @BindView(R.id.tv_period_last_week)
    TextView tvPeriodLastWeek;
    @BindView(R.id.tv_period_total)
    TextView tvPeriodTotal;
    @BindView(R.id.tv_header_value)
    TextView tvHeaderValue;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the most recent response whose status was 1; each later successful load replaces it.
     */
    PhbResponse phbResponse;
    private RankAdapter rankAdapter;

    /**
     * Read at request, header and row-binding time by getRankParams, setMyInfo and
     * RankAdapter.convert, so it must be updated before a refetch.
     */
    private int currentTopTab = 0;   // 0=天数, 1=积分

    /**
     * Intent key for the starting tab: 1 opens on points, and any other value, or no extra at all,
     * opens on days.
     */
    public static final String EXTRA_TOP_TAB = "top_tab";

    // rankTypes[currentTopTab] 对应每个维度当前选中的周期
    // period: 0=本周, 1=上周, 2=总排行
    int[] rankTypes = {2, 2};  // rankTypes[0]=天数榜周期, rankTypes[1]=积分榜周期

    /**
     * Comes from the "mr_id" extra or from the type dialog, and is sent as the mr_id request
     * parameter and in the analytics calls.
     */
    private String mrId;
    /**
     * Passed to the dialog as the current choice; initData overwrites it, and it becomes "" when
     * the id is not one of the four known ones.
     */
    private String currentTypeName = "客观题打卡";

    /**
     * The order must match the dialog positions in showTypeDialog and the checks in getTypeTitle:
     * index 0..3 pairs with mr ids "5", "4", "6", "8".
     */
    private String[] typeNames = {"笔试打卡", "面试打卡", "练字打卡", "客观题打卡"};

    @Override
    protected int setContent() {
        return R.layout.activity_rank_page;
    }

    @Override
    protected void viewsInit() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();

        // The status bar is transparent and windows do not fit it, so content draws under it;
        // noticeView is sized to its height to push the page below.
        int barHeight = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and is filled only by setNewInstance after a successful, non-empty
        // response.
        rankAdapter = new RankAdapter(new ArrayList<>());
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    protected void initData() {
        // If the extra is missing, mrId is null and getTypeTitle returns "", so the title shows
        // blank.
        mrId = getIntent().getStringExtra("mr_id");
        currentTypeName = getTypeTitle(mrId);
        tvCardTitle.setText(currentTypeName);

        int targetTab = getIntent().getIntExtra(EXTRA_TOP_TAB, 0);
        // switchTopTab returns early when the tab is already current. Since currentTopTab starts
        // at 0, the days tab has to load through switchPeriod directly, and tab 1 goes through
        // switchTopTab only while it is not already current.
        if (targetTab == 1 && currentTopTab != 1) {
            switchTopTab(1);  // 会自动请求数据，直接跳积分Tab
        } else {
            switchPeriod(rankTypes[currentTopTab]);
        }
    }

    @Override
    protected void setListener() {
        // Tapping the tab that is already active does nothing, because switchTopTab returns early.
        tvTabDays.setOnClickListener(v -> switchTopTab(0));
        tvTabScore.setOnClickListener(v -> switchTopTab(1));

        // The labels pass the on-screen index 0..2, not the server code; the conversion happens in
        // getRankParams.
        tvPeriodWeek.setOnClickListener(v -> switchPeriod(0));
        tvPeriodLastWeek.setOnClickListener(v -> switchPeriod(1));
        tvPeriodTotal.setOnClickListener(v -> switchPeriod(2));

        llSwitchType.setOnClickListener(v -> showTypeDialog());

        // Set the loading state (LOADING) first, then rerun initData, which reads the intent
        // extras again.
        loadDataLayout.setOnReloadListener((v, status) -> {
            loadDataLayout.setStatus(LoadDataLayout.LOADING);  // 加载中
            initData();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the stop call in onPause so each visible stretch of the page is reported as
        // one session.
        QTPointUtil.mrdkRankPgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.mrdkRankPgStop();
    }


    /**
     * Updates the tab styling, header text and bottom description, then reloads with the period
     * saved for the new tab. currentTopTab is assigned before switchPeriod because switchPeriod
     * and getRankParams both index rankTypes with it.
     */
    private void switchTopTab(int tab) {
        if (currentTopTab == tab) return;
        currentTopTab = tab;

        if (tab == 0) {
            tvTabDays.setBackgroundResource(R.drawable.bg_rank_tab_selected);
            // A resource id of 0 removes the background from the tab that is not selected.
            tvTabScore.setBackgroundResource(0);
            tvHeaderValue.setText("天数");
            // The analytics code is "2" for days and "1" for points, the same values sent as
            // rank_type.
            QTPointUtil.getInstance().mrdkRankCateClick("2");
        } else {
            tvTabScore.setBackgroundResource(R.drawable.bg_rank_tab_selected);
            tvTabDays.setBackgroundResource(0);
            tvHeaderValue.setText("积分");
            QTPointUtil.getInstance().mrdkRankCateClick("1");
        }

        // 积分排行隐藏类型切换
        rlTypeTitle.setVisibility(tab == 1 ? View.GONE : View.VISIBLE);

        // 更新底部统计描述
        String desc = tab == 1 ? "打卡总积分" : "打卡总天数";
        tvCountDesc.setText(desc);

        // Each tab remembers its own period. For example, with days on this week (0) and points on
        // total (2), switching back to days highlights this week again and requests type "2".
        switchPeriod(rankTypes[currentTopTab]);
    }

    /**
     * Highlights label number type, saves it for the active tab, requests data, then logs the
     * server code. A type outside 0..2 highlights no label, but the request still goes out with
     * the default code "2".
     */
    private void switchPeriod(int type) {
        // 0=本周(type=2), 1=上周(type=3), 2=总排行(type=1)
        TextView[] tabs = {tvPeriodWeek, tvPeriodLastWeek, tvPeriodTotal};
        for (int i = 0; i < 3; i++) {
            if (i == type) {
                tabs[i].setTextColor(getResources().getColor(R.color.tv0));
                tabs[i].setTextSize(16);
                tabs[i].getPaint().setFakeBoldText(true);
            } else {
                tabs[i].setTextColor(getResources().getColor(R.color.tv3));
                tabs[i].setTextSize(14);
                tabs[i].getPaint().setFakeBoldText(false);
            }
            tabs[i].invalidate();
        }
        // This must come before getRankData, since getRankParams reads the period back from
        // rankTypes.
        rankTypes[currentTopTab] = type;
        getRankData();

        // 埋点：点击周期（2=本周，3=上周，1=总排行）
        String periodCode;
        // This is the same index-to-code mapping as in getRankParams, repeated here only for the
        // analytics call.
        switch (type) {
            case 0:
                periodCode = "2";
                break;
            case 1:
                periodCode = "3";
                break;
            case 2:
                periodCode = "1";
                break;
            default:
                periodCode = "2";
                break;
        }
        QTPointUtil.getInstance().mrdkRankRangeClick(mrId, periodCode);
    }

    private void showTypeDialog() {
        // The callback gets the chosen name and its list position, and the position decides the
        // new mrId.
        RankTypeDialog dialog = new RankTypeDialog(this, typeNames, currentTypeName,
                (typeName, position) -> {
                    currentTypeName = typeName;
                    tvCardTitle.setText(typeName);
                    // A position outside 0..3 changes the title but keeps the previous mrId.
                    switch (position) {
                        case 0:
                            mrId = "5";
                            break;
                        case 1:
                            mrId = "4";
                            break;
                        case 2:
                            mrId = "6";
                            break;
                        case 3:
                            mrId = "8";
                            break;
                    }
                    // Refetches with the current tab and its saved period; only the type changes.
                    getRankData();
                    QTPointUtil.getInstance().mrdkRankSwitchClick(mrId);
                });
        dialog.show();
    }

    /**
     * This is the reverse of the position-to-id mapping in showTypeDialog. Any other id, including
     * null, yields "".
     */
    private String getTypeTitle(String id) {
        if ("5".equals(id)) return typeNames[0];
        if ("4".equals(id)) return typeNames[1];
        if ("6".equals(id)) return typeNames[2];
        if ("8".equals(id)) return typeNames[3];
        return "";
    }

    private HashMap<String, String> getRankParams() {
        HashMap<String, String> map = new HashMap<>();
        // rankTypes[currentTopTab] 存储当前 tab 的周期: 0=本周, 1=上周, 2=总
        // type: 1=总排行, 2=本周, 3=上周
        int period = rankTypes[currentTopTab];
        String typeVal;
        // For example, last week (index 1) is sent as type "3" and total (index 2) as "1". An
        // unexpected index falls back to this week's code "2".
        switch (period) {
            case 0:
                typeVal = "2";
                break;
            case 1:
                typeVal = "3";
                break;
            case 2:
                typeVal = "1";
                break;
            default:
                typeVal = "2";
                break;
        }
        map.put("type", typeVal);
        map.put("mr_id", mrId);
        map.put("rank_type", currentTopTab == 1 ? "1" : "2");  // 1=积分, 2=天数
        return ParamsUtils.getRequestParams(this, map);
    }

    private void getRankData() {
        // Both onSuccess and onError dismiss this dialog, so every request that is started closes
        // it on either path.
        loadingDialog.show();
        OkGo.post(Url.MR_RANK).tag(this)
                .params(getRankParams())
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        RankPageActivity.this.loadingDialog.dismiss();
                        // The body is parsed twice: once as BaseMode to read status, then as
                        // PhbResponse for the data.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // The body is parsed as BaseMode first and only read as PhbResponse when
                        // status is 1. Any other status shows the error state (ERROR).
                        if (baseMode.status == 1) {
                            phbResponse = GsonFactory.getSingletonGson().fromJson(s, PhbResponse.class);
                            // The user's own row is filled before the list size is checked, so it
                            // updates even when the result is EMPTY.
                            setMyInfo(phbResponse.data.my_rank);
                            if (phbResponse.data.list.size() > 0) {
                                rankAdapter.setNewInstance(phbResponse.data.list);
                                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);  // 成功
                            } else {
                                loadDataLayout.setStatus(LoadDataLayout.EMPTY);  // 空数据
                            }
                        } else {
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);  // 出错
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        RankPageActivity.this.loadingDialog.dismiss();
                        loadDataLayout.setStatus(LoadDataLayout.ERROR);  // 出错
                    }
                });
    }

    /**
     * Fills the pinned row for the current user. It shows point in points mode and days in days
     * mode, because currentTopTab is read at call time.
     */
    private void setMyInfo(PhbResponse.DataBean.Rank rank) {
        GlideUtils.glideLoader(this, rank.avatar, R.mipmap.ic_default_header, ivMyAvatar);
        tvMyName.setText(rank.nickname);
        if (currentTopTab == 1) {
            // 积分模式：显示总积分
            tvTotalDays.setText(rank.point);
        } else {
            tvTotalDays.setText(String.valueOf(rank.days));
        }
        // A rank of -1 shows "--". A rank of 0 with a non-empty rank_text shows that text.
        // Otherwise the number is shown, so 0 with empty text prints "0".
        if (rank.rank == -1) {
            tvMyRank.setText("--");
        } else if (rank.rank == 0 && !TextUtils.isEmpty(rank.rank_text)) {
            tvMyRank.setText(String.valueOf(rank.rank_text));
        } else {
            tvMyRank.setText(String.valueOf(rank.rank));
        }
    }

    class RankAdapter extends BaseQuickAdapter<PhbResponse.DataBean.PhBean, BaseViewHolder> {

        public RankAdapter(List<PhbResponse.DataBean.PhBean> list) {
            super(R.layout.item_rank_list, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhbResponse.DataBean.PhBean item) {
            // Ranks below 4 hide the number and show the image view, and ranks 1, 2 and 3 each get
            // their own medal icon. Rank 4 and above show the number as text.
            if (item.rank < 4) {
                helper.setVisible(R.id.tv_rank, false);
                helper.setVisible(R.id.iv_rank, true);
                switch (item.rank) {
                    case 1:
                        helper.setImageResource(R.id.iv_rank, R.mipmap.ic_no1);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_rank, R.mipmap.ic_no2);
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv_rank, R.mipmap.ic_no3);
                        break;
                }
            } else {
                helper.setVisible(R.id.tv_rank, true);
                helper.setVisible(R.id.iv_rank, false);
                helper.setText(R.id.tv_rank, String.valueOf(item.rank));
            }
            helper.setText(R.id.tv_name, item.nickname == null ? "" : item.nickname);
            // The value column follows currentTopTab when the row is bound, and every row is bound
            // again after setNewInstance.
            if (currentTopTab == 1) {
                helper.setText(R.id.tv_value, Util.isEmptyString(item.point));
            } else {
                helper.setText(R.id.tv_value, String.valueOf(item.days));
            }
            GlideUtils.glideLoader(RankPageActivity.this, item.avatar, R.mipmap.ic_default_header,
                    R.mipmap.ic_default_header, (ImageView) helper.getView(R.id.iv_avatar), 0, 0);
        }
    }
}
