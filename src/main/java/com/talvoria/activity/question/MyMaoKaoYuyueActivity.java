/*
 * Shows the current mock exam, counts down to its start and lets the user register for it, take it
 * or open its analysis. `initData` sets up a horizontal avatar list and calls `getMkData`. The
 * response stores `id`, `status`, `is_bm` and `exam_log_id`, which the click handlers in
 * `setListener` read later, and it lays the screen out for status 1, 2 or 3. In status 1 a
 * background thread posts a message every second to `timeHandler`, which calls `computeTime` and
 * `setTime` to step the four time units down and redraw them. `onDestroy` drops pending messages
 * and clears `isRun` to end that loop.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.adapter.MkHeadimgAdapter;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.MkResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyMaoKaoYuyueActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hs)
    TextView tvHs;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_hs1)
    TextView tvHs1;
    @BindView(R.id.tv_title0)
    TextView tvTitle0;
    @BindView(R.id.rv_headimg)
    RecyclerView rvHeadimg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R.id.tv_status_name)
    TextView tvStatusName;
    @BindView(R.id.tv_total_ti)
    TextView tvTotalTi;
    @BindView(R.id.tv_total_sign)
    TextView tvTotalSign;
    @BindView(R.id.tv_yuyue)
    TextView tvYuyue;
    @BindView(R.id.ll_has_jiexi)
    LinearLayout llHasJiexi;
    @BindView(R.id.tv_no_jiexi)
    TextView tvNoJiexi;
    @BindView(R.id.ll_jiexike)
    LinearLayout llJiexike;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    private MkHeadimgAdapter mkHeadimgAdapter;
    /**
     * The paper id from the response; it is sent as `sj_id` both to the registration request and
     * to the exam screen.
     */
    private int id;
    /**
     * Holds 0 until the response arrives, and no click branch matches 0, so taps before loading do
     * nothing.
     */
    private int status;
    /**
     * `is_bm` of 1 is treated as signed up; a successful `yuyueKaoshi` sets it to 1.
     */
    private int is_bm;
    /**
     * Sent to the analysis screen as the `exam_log_id` extra, and only when status is 3.
     */
    private int exam_log_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setContent() {
        return R.layout.activity_mokaoyuyue;
    }

    @Override
    protected void initData() {
        tvTitle.setText("全民模考");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("我的模考");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHeadimg.setLayoutManager(layoutManager);
        mkHeadimgAdapter = new MkHeadimgAdapter(this);
        rvHeadimg.setAdapter(mkHeadimgAdapter);
        // The dialog is shown before the request; `onSuccess` dismisses it.
        loadingDialog.show();
        getMkData();
    }

    public void getMkData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", getUserId_2());
        // Only `user_id` is signed here, because the map holds nothing else when the sign is
        // taken.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MK).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                // Unlike the answer sheet screen, the body is parsed once with Gson, and the
                // status is read from the model.
                MkResponse mkResponse = GsonFactory.getSingletonGson().fromJson(s, MkResponse.class);
                if (mkResponse.status == 1) {
                    MkResponse.DataBean shiJuanBean = mkResponse.data;
                    MkResponse.DataBean.CourseBean jiexi = shiJuanBean.course;
                    is_bm = shiJuanBean.is_bm;
                    status = shiJuanBean.statusX;
                    exam_log_id = shiJuanBean.exam_log_id;
                    //1未开始2进行中3结束
                    String status_name = shiJuanBean.status_name;
                    id = shiJuanBean.id;
                    String start_time = shiJuanBean.start_time;
                    // `start_time` is split at spaces. The first piece goes to `tvTime` and
                    // `tvTime1`, and the second to `tvHs` and `tvHs1`.
                    if (!TextUtils.isEmpty(start_time)){
                        String[] split = start_time.split(" ");
                        tvTime.setText(split[0]);
                        tvHs.setText(split[1]);
                        tvTime1.setText(split[0]);
                        tvHs1.setText(split[1]);
                    }
                    if (status == 1) {
                        llRank.setVisibility(View.GONE);
                        llCountdown.setVisibility(View.VISIBLE);
                        // The four results of `Util.getTimeDiffent`, with selectors 1 to 4, seed
                        // day, hour, minute and second. `setTime` draws them at once, and
                        // `startCountdown` then ticks them down.
                        mDay = Util.getTimeDiffent(start_time, 1);
                        mHour = Util.getTimeDiffent(start_time, 2);
                        mMin = Util.getTimeDiffent(start_time, 3);
                        mSecond = Util.getTimeDiffent(start_time, 4);
                        setTime();
                        startCountdown();

                        // Both branches keep the button enabled. Registered users tapping it go to
                        // the exam screen; the others trigger registration.
                        if (is_bm == 1) {
                            tvYuyue.setBackgroundResource(R.drawable.solid_2radius_gray);
                            tvYuyue.setText("等待考试");
                            tvYuyue.setEnabled(true);
                        } else {
                            tvYuyue.setBackgroundResource(R.drawable.solid_3radius_red);
                            tvYuyue.setText("预约考试");
                            tvYuyue.setEnabled(true);
                        }
                    } else if (status == 2) {
                        llRank.setVisibility(View.GONE);
                        llCountdown.setVisibility(View.GONE);
                        tvStatusName.setText(status_name);
                        tvYuyue.setBackgroundResource(R.drawable.solid_2radius_gray);
                        tvYuyue.setTextColor(getResources().getColor(R.color.gray));
                        tvYuyue.setText("进行中");
                    } else if (status == 3) {
                        llRank.setVisibility(View.VISIBLE);
                        llCountdown.setVisibility(View.GONE);
                        tvStatusName.setText(status_name);
                        tvYuyue.setBackgroundResource(R.drawable.solid_2radius_gray);
                        tvYuyue.setEnabled(false);
                        tvYuyue.setTextColor(getResources().getColor(R.color.gray));
                        // The avatar list is filled only when the exam has ended.
                        mkHeadimgAdapter.setData(shiJuanBean.users);

                        if (is_bm == 1) {
                            tvYuyue.setText("已参与");
                        } else {
                            tvYuyue.setText("未参与");
                        }
                    }

                    // A course with a title shows the analysis block with its titles and
                    // `bm_count`; otherwise the "no analysis" text is shown instead.
                    if (jiexi.title != null) {
                        llHasJiexi.setVisibility(View.VISIBLE);
                        tvNoJiexi.setVisibility(View.GONE);
                        tvTitle1.setText(jiexi.title);
                        tvTitle2.setText(jiexi.sub_title);
                        tvTotalSign.setText(shiJuanBean.bm_count + "");
                    } else {
                        llHasJiexi.setVisibility(View.GONE);
                        tvNoJiexi.setVisibility(View.VISIBLE);

                    }
                    tvTitle0.setText(shiJuanBean.title);
                    tvTotalTi.setText(shiJuanBean.ti_count + "");
                }
            }
        });
    }

    /**
     * These starting tens are replaced before the countdown begins, because only the status 1
     * branch starts ticking and it assigns all four units first.
     */
    private long mDay = 10;
    private long mHour = 10;
    private long mMin = 10;
    private long mSecond = 10;
    /**
     * This is the loop condition of the counting thread. It is set on the main thread in
     * `onDestroy` and read on the worker thread.
     */
    private boolean isRun = true;


    /**
     * Each call starts a new thread. Each pass sleeps one second and then posts a `what == 1`
     * message, so the views are updated by the handler and not by this thread.
     */
    private void startCountdown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    try {
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 1;
                        timeHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * The no-argument `Handler` binds to the `Looper` of the thread that builds the activity, so
     * `handleMessage` runs there and can touch the views.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    computeTime();
                    setTime();
                    break;
            }

        }

    };

    /**
     * Steps down one second and borrows upward: second below 0 becomes 59 and takes a minute,
     * minute becomes 59 and takes an hour, hour becomes 23 and takes a day. For example, 1d 0h 0m
     * 0s becomes 0d 23h 59m 59s. Once all four units are at or below zero, it does nothing.
     */
    private void computeTime() {
        if (mDay <= 0 && mHour <= 0 && mMin <= 0 && mSecond <= 0) {
            return;
        }
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                }
            }
        }
    }

    /**
     * Called once when the data loads and again on every tick. Because `is_bm` is read on each
     * call, a registration made during the countdown shows as "等待考试" from the next tick on.
     */
    public void setTime() {

        // Units are shown without zero padding; for example, 5 minutes shows as "5", not "05".
        String day = "" + mDay;// 天
        String hour = "" + mHour;// 时
        String min = "" + mMin;// 分
        String second = "" + mSecond;// 秒
        // When every unit has reached zero or less, the countdown is hidden and the button reads
        // "进行中". Otherwise the remaining time is shown, with "等待考试" for registered users
        // and "预约考试" for the others.
        if (mDay <= 0 && mHour <= 0 && mMin <= 0 && mSecond <= 0) {
            llCountdown.setVisibility(View.GONE);
            tvYuyue.setText("进行中");
        } else {
            llCountdown.setVisibility(View.VISIBLE);
            tvDay.setText(day);
            tvHour.setText(hour);
            tvMin.setText(min);
            tvSecond.setText(second);
            tvYuyue.setText(is_bm == 1 ? "等待考试" : "预约考试");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps queued ticks from reaching the views. Clearing `isRun`
        // stops the loop at its next check.
        timeHandler.removeCallbacksAndMessages(null);
        isRun = false;
    }

    @Override
    protected void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens `MyMokaoListActivity` with no extras.
                startActivity(new Intent(MyMaoKaoYuyueActivity.this, MyMokaoListActivity.class));
            }
        });
        tvYuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grouping reduces to `is_bm == 1` with status 1 or 2, which opens the exam as
                // type "moni". Unregistered users get a toast while the exam runs, or registration
                // before it starts. Status 3 matches no branch.
                if ((status == 2 && is_bm == 1) || (status == 1) && is_bm == 1) {
                    Intent intent = new Intent(MyMaoKaoYuyueActivity.this, ZhenTiKaoshiActivity.class);
                    intent.putExtra("sj_id", id + "");
                    intent.putExtra("type", "moni");
                    startActivity(intent);
                } else if (status == 2 && is_bm == 0) {
                    showToast("你还未参与");
                } else if (status == 1 && is_bm == 0) {
                    loadingDialog.show();
                    yuyueKaoshi();
                }
            }
        });
        llJiexike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analysis opens only for an ended exam that the user took part in; other taps
                // are ignored.
                if (status == 3 && is_bm == 1) {
                    Intent intent = new Intent(MyMaoKaoYuyueActivity.this, ZhenTiKaoshiJieXiActivity.class);
                    intent.putExtra("exam_log_id", exam_log_id + "");
                    intent.putExtra("type", "moni");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Uses a plain StringCallback, so the loading dialog shown by the click handler is dismissed
     * here on success and on error. The server message is toasted whatever the status.
     */
    public void yuyueKaoshi() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", getUserId_2());
        // `sj_id` comes from `id`, which `getMkData` sets, so registration relies on the mock data
        // having loaded first.
        map.put("sj_id", id + "");
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.MK_BM).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode mode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // Setting `is_bm` to 1 sends later taps down the exam branch and makes the next
                // countdown tick show "等待考试".
                if (mode.status == 1) {
                    is_bm = 1;
                    tvYuyue.setBackgroundResource(R.drawable.solid_2radius_gray);
                    tvYuyue.setText("等待考试");
                    tvYuyue.setEnabled(true);
                }
                showToast(mode.msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
                showToast("网络错误，请稍后重试");
            }
        });
    }
}
