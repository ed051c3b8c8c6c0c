/*
 * Runs a points screen: a horizontal strip of daily sign-in entries, a list of reward tiers, a
 * progress bar and point totals, all filled from one server response. initData sets up the status
 * bar and both adapters, then calls booksReceivePoint, which loads the data and recomputes totals
 * and progress. setListener wires reward-row clicks to getReward, pull-to-refresh to
 * booksReceivePoint, and the sign-in card to signPoint. Both actions post a signed request and, on
 * status 1, call booksReceivePoint again so every view is rebuilt. The adapters' data lists are
 * the shared state that the click handlers and the progress loop read, so setListener relies on
 * initData having created both adapters.
 */
package com.talvoria.activity.book;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.PointInfoBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * loadingDialog, getUserId_2 and showToast are used here without being declared in this class, so
 * they come from BaseActivity.
 */
public class GetPointActivity extends BaseActivity {
    private static final String TAG = "GetPointActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds one entry per sign-in day. The sign-in card click and the status-label loop in
     * booksReceivePoint also read its data.
     */
    private BaseQuickAdapter<PointInfoBean.DataBean.SigninBean, BaseViewHolder> signListAdapter;
    /**
     * Holds one entry per reward tier. Its data is the only input to the progress sums in
     * booksReceivePoint.
     */
    private BaseQuickAdapter<PointInfoBean.DataBean.RewardBean, BaseViewHolder> rewardListAdapter;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    /**
     * Used as a progress display: its max is the sum of all tier points and its progress is the
     * sum of completed tiers, both set in booksReceivePoint.
     */
    @BindView(R.id.noTouchSeekBar)
    SeekBar seekBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.notice_view)
    View noticeView;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ivTotlePoint)
    ImageView ivTotlePoint;
    @BindView(R.id.tvTotlePoint)
    TextView tvTotlePoint;
    @BindView(R.id.tvListenerTime)
    TextView tvListenerTime;
    @BindView(R.id.tvTimeTitle)
    TextView tvTimeTitle;
    @BindView(R.id.tvJF)
    TextView tvJF;
    @BindView(R.id.tvTotlePointTitle)
    TextView tvTotlePointTitle;
    @BindView(R.id.llCurrent)
    LinearLayout llCurrent;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.cdStatus)
    CardView cdStatus;


    @Override
    public boolean getUseImmersionBar() {
        // Returning false fits with initData configuring ImmersionBar itself, with a transparent
        // bar and light font.
        return false;
    }

    @Override
    protected int setContent() {
        return R.layout.activity_get_point;
    }

    @Override
    protected void initData() {

        //修改状态栏颜色
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(false)   //状态栏字体不使用深色
                .fitsSystemWindows(false)
                .init();

        // The status bar is transparent and the layout does not fit system windows, so noticeView
        // is sized to the status bar height as a spacer that keeps content out from under the bar.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        noticeView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        //-------------------------------------------------------------------------------

        //顶部签到列表
        loadingDialog.show();
        // Only pull-to-refresh is used, because one request returns the whole sign-in and reward
        // data at once.
        srl.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each row takes one of three states. is_signin is checked before same_day, so today's
        // entry shows "已签" once it is signed rather than "今日".
        recyclerView.setAdapter(signListAdapter = new BaseQuickAdapter<PointInfoBean.DataBean.SigninBean, BaseViewHolder>(R.layout.item_sign_point, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, PointInfoBean.DataBean.SigninBean item) {
                helper.setText(R.id.tv_jf, String.valueOf(item.getPoint()));
                CardView cd = helper.getView(R.id.cd);
                if (item.getIs_signin() == 1) {//已签
                    helper.setImageResource(R.id.iv, R.mipmap.iv_signed)
                            .setTextColor(R.id.tv, getColor(R.color.tv19))
                            .setText(R.id.tv, "已签");
                    cd.setCardBackgroundColor(getColor(R.color.bg16));
                } else if (item.getSame_day() == 1) {//当天  未签到
                    helper.setImageResource(R.id.iv, R.mipmap.iv_signing)
                            .setTextColor(R.id.tv, getColor(R.color.tv20))
                            .setText(R.id.tv, "今日");
                    cd.setCardBackgroundColor(getColor(R.color.bg26));
                } else {//未签到
                    // Days that are neither signed nor today show the item's own today text as
                    // their label.
                    helper.setImageDrawable(R.id.iv, getDrawable(R.mipmap.iv_unsign))
                            .setTextColor(R.id.tv, getColor(R.color.tv21))
                            .setText(R.id.tv, item.getToday());
                    cd.setCardBackgroundColor(getColor(R.color.bg26));
                }
            }
        });

        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.setAdapter(rewardListAdapter = new BaseQuickAdapter<PointInfoBean.DataBean.RewardBean, BaseViewHolder>(R.layout.item_point_reward, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, PointInfoBean.DataBean.RewardBean item) {
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.getTitle()))
                        .setText(R.id.tvSubTitle, Util.isEmptyString(item.getPoint_title()) + "  " + Util.isEmptyString(item.getShare_progress()));
                CardView cd = helper.getView(R.id.cd);
                // complete==1 with receive==1 shows "claimed" greyed out; complete==1 with any
                // other receive shows a claimable button in mainColor; complete!=1 shows
                // "requirement not met".
                if (item.getComplete() == 1) {//达成条件  返回1解锁
                    //是否已领取
                    if (item.getReceive() == 1) {
                        helper.setText(R.id.tvStatus, "已领取").setTextColor(R.id.tvStatus, getColor(R.color.tv23));
                        cd.setCardBackgroundColor(getColor(R.color.bg20));
                    } else {
                        helper.setText(R.id.tvStatus, "领取积分").setTextColor(R.id.tvStatus, getColor(R.color.ffffff));
                        cd.setCardBackgroundColor(getColor(R.color.mainColor));
                    }
                } else {
                    helper.setText(R.id.tvStatus, "未达要求").setTextColor(R.id.tvStatus, getColor(R.color.tv23));
                    cd.setCardBackgroundColor(getColor(R.color.bg20));
                }

            }
        });

        booksReceivePoint();
    }

    @Override
    protected void setListener() {
        rewardListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Already-claimed tiers (complete==1, receive==1) fall through both branches, so
                // no request is sent. Claimable tiers and unmet tiers both call getReward, and the
                // server's message is then shown as a toast.
                int com = rewardListAdapter.getData().get(position).getComplete();
                int rec = rewardListAdapter.getData().get(position).getReceive();
                //领取被点击时
                if (com == 1 && rec != 1) {
                    getReward(rewardListAdapter.getData().get(position).getGrade());
                } else if (com != 1) {//未达成
                    getReward(rewardListAdapter.getData().get(position).getGrade());
                }

            }
        });

        // Pull-to-refresh reloads everything. booksReceivePoint calls finishRefresh in both
        // onSuccess and onError, so the spinner always stops.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                booksReceivePoint();
            }
        });

        cdStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns early when isFastClick reports true, so a burst of taps does not send
                // several sign-in requests.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (signListAdapter.getData() == null) {
                    return;
                }

                //未签到
                int pos = -1;
                for (int i = 0; i < signListAdapter.getData().size(); i++) {
                    if (signListAdapter.getData().get(i).getSame_day() == 1 && signListAdapter.getData().get(i).getIs_signin() != 1) {
                        pos = i;
                        break;
                    }
                }
                if (pos == -1) {
                    return;
                }


                if (signListAdapter.getData().get(pos).getSame_day() == 1 && signListAdapter.getData().get(pos).getIs_signin() != 1) {
                    // The entry's id goes to the server as the "days" parameter.
                    signPoint(String.valueOf(signListAdapter.getData().get(pos).getId()));

                }
            }
        });

    }

    //获取积分信息
    private void booksReceivePoint() {
        // sign is added after the other entries, so SignUtil.sign sees a map that holds only
        // user_id.
        final Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.BOOKS_RECEIVE_POINT)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String bean, Call call, Response response) {
                        // The refresh and the dialog are closed on any successful HTTP response,
                        // whatever the status value.
                        srl.finishRefresh();
                        loadingDialog.dismiss();
                        // The body is parsed twice: first as BaseMode to read status, and only on
                        // status 1 as the full PointInfoBean. Any other status leaves the screen
                        // as it was.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(bean, BaseMode.class);
                        if (baseMode.status == 1) {
                            PointInfoBean pointInfoBean = GsonFactory.getSingletonGson().fromJson(bean, PointInfoBean.class);
                            // setNewInstance replaces each adapter's list with the server's lists,
                            // so every later loop in this method reads the new data.
                            signListAdapter.setNewInstance(pointInfoBean.getData().getSignin());
                            rewardListAdapter.setNewInstance(pointInfoBean.getData().getReward());

                            tvListenerTime.setText(Util.isEmptyString(pointInfoBean.getData().getSum_time()));

                            // The total is shown twice: as plain text in tvTotlePoint, and in tvJF
                            // with the number at 40sp and the unit at 16sp.
                            tvTotlePoint.setText(String.format("%s积分", pointInfoBean.getData().getSum_point()));
                            SpanUtils.with(tvJF)
                                    .append(String.valueOf(pointInfoBean.getData().getSum_point()))
                                    .setForegroundColor(getColor(R.color.ffffff)).setFontSize(40, true)
                                    .append("积分")
                                    .setForegroundColor(getColor(R.color.ffffff)).setFontSize(16, true)
                                    .create();

                            // The label defaults to "立即签到" and switches to "已签到" only if some
                            // entry is both today and signed.
                            tvStatus.setText("立即签到");
                            //签到是否签到
                            for (int i = 0; i < signListAdapter.getData().size(); i++) {
                                if (signListAdapter.getData().get(i).getSame_day() == 1 && signListAdapter.getData().get(i).getIs_signin() == 1) {
                                    tvStatus.setText("已签到");
                                    break;
                                }
                            }
                            //奖励
                            int total = 0;
                            int currentProgress = 0;
                            for (int i = 0; i < rewardListAdapter.getData().size(); i++) {
                                try {
                                    String p = rewardListAdapter.getData().get(i).getPoint();
                                    total += Integer.valueOf(TextUtils.isEmpty(p) ? "0" : p);
                                    if (rewardListAdapter.getData().get(i).getComplete() == 1) {
                                        currentProgress += Integer.valueOf(TextUtils.isEmpty(p) ? "0" : p);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            seekBar.setMax(total);
                            seekBar.setProgress(currentProgress);
                            tvProgress.setText(String.format("%s/%s", currentProgress, total));


                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The parent callback handles the error first, and then the refresh
                        // spinner is stopped.
                        super.onError(call, response, e);
                        srl.finishRefresh();
                    }
                });
    }

    //签到
    private void signPoint(String days) {
        // The dialog is shown before the request and dismissed in onSuccess.
        loadingDialog.show();
        final Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("days", days);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.HEAR_BOOKS_SIGNIN)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String bean, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(bean, BaseMode.class);
                        showToast(baseMode.msg);
                        // On status 1 the whole screen is reloaded, so the strip, totals and
                        // status label show the new sign-in.
                        if (baseMode.status == 1) {
                            booksReceivePoint();//签到成功～刷新数据
                        } else {
                            showToast(baseMode.msg);
                        }
                    }
                });
    }

    //领取积分
    private void getReward(String grade) {
        loadingDialog.show();
        final Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // grade tells the server which tier is being claimed and is taken from the clicked
        // RewardBean.
        map.put("grade", grade);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.HEAR_BOOKS_POINT)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String bean, Call call, Response response) {
                        loadingDialog.dismiss();
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(bean, BaseMode.class);
                        showToast(baseMode.msg);
                        if (baseMode.status == 1) {
                            booksReceivePoint();//领取成功～刷新数据
                        } else {
                            showToast(baseMode.msg);
                        }
                    }
                });
    }
}
