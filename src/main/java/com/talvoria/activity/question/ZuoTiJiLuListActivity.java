/*
 * Shows a record of answered questions, one per page, with a running clock, a favourite toggle for
 * the current question, previous and next buttons, and a jump to an answer-card screen. initData
 * reads log_id and type from the intent, requests the question list and starts a one-second timer.
 * Only when that request succeeds are data, the pager adapter and the header filled in. Later
 * actions read the shared data field, the timer count and the pager's current item. Handing in the
 * paper posts the elapsed seconds, then closes this screen and opens the report for the same log
 * id, and onDestroy stops the timer.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.JiaoJuanDialog;
import com.talvoria.fragment.ZuoTiJiluLianxiFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.ZhentiKaoshiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class ZuoTiJiLuListActivity extends BaseActivity implements JiaoJuanDialog.JiaoJuanListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_jiaojuan)
    TextView tvJiaojuan;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;
    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao;
    @BindView(R.id.tv_pre_ti)
    TextView tvPreTi;
    @BindView(R.id.tv_next_ti)
    TextView tvNextTi;
    @BindView(R.id.iv_datika)
    ImageView ivDatika;
    /**
     * Both values come from the launching intent and are sent unchanged with the list request.
     */
    private String log_id;
    private String type;
    private ZhentiKaoshiResponse.Databean data;
    /**
     * Seconds counted by the timer task, also sent as use_time when the paper is handed in.
     */
    private int time = 0;
    private Timer mTimer;
    private TimerTask mTask;

    @Override
    protected int setContent() {
        return R.layout.activity_lianxinodo;
    }

    @Override
    protected void initData() {
        log_id = getIntent().getStringExtra("log_id");
        type = getIntent().getStringExtra("type");
        loadingDialog.show();
        getKaoShiList();
        // The null checks keep a repeated initData call from scheduling a second timer.
        if (mTimer == null && mTask == null) {
            mTimer = new Timer();
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on the Timer's own thread, so the text update and the
                    // increment are posted to the UI thread. time is read before it increments, so
                    // the first tick shows 0, the next shows 1, and so on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTime.setText(Util.getTime(time++));
                        }
                    });

                }
            };
            // A zero delay gives an immediate first tick, then one tick every 1000 ms until
            // onDestroy cancels it.
            mTimer.schedule(mTask, 0, 1000);
        }
    }

    public int getUseTime() {
        return time;
    }

    public void getKaoShiList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("log_id", log_id);
        params.put("type", type);
        // The signature covers only the entries already in the map, so it has to be added last;
        // any parameter put after it would not be signed.
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.REVIEW_RECORD)
                .params(params);
        request.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                ZhentiKaoshiResponse zhentiKaoshiResponse = GsonFactory.getSingletonGson().fromJson(s, ZhentiKaoshiResponse.class);
                // Any other status leaves the pager without an adapter and the counter unset.
                if (zhentiKaoshiResponse.status == 1) {
                    // data stays null until this succeeds; the listeners, collectTimu and
                    // commentShiJuan all read it.
                    data = zhentiKaoshiResponse.data;
                    MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(adapter);
                    // The header starts at the first question to match the pager's first page, for
                    // example "1/10" for ten questions.
                    setCollect(data.timu.get(0).is_collect);
                    tvTiHao.setText("1/" + data.timu.size());

                }
            }
        });

    }

    public void commentShiJuan() {
        // There is nothing to submit before the list has loaded, since the log id comes from data.
        if (data == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // Uses the log id returned by the server, not the log_id extra from the intent.
        params.put("exercise_log_id", data.log_id);
        params.put("use_time", time + "");
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.EXERCISE_JJ)
                .params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    // finish followed by startActivity hands over from this screen to the report,
                    // which receives the same exercise log id.
                    finish();
                    Intent intent = new Intent(ZuoTiJiLuListActivity.this, LianxiBaoGaoActivity.class);
                    intent.putExtra("exercise_log_id", data.log_id);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void setListener() {
        tvJiaojuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog calls jiaoJuan on this activity, which submits through
                // commentShiJuan.
                JiaoJuanDialog jiaoJuanDialog = new JiaoJuanDialog(ZuoTiJiLuListActivity.this);
                jiaoJuanDialog.show();
                jiaoJuanDialog.setJiaoJuanListener(ZuoTiJiLuListActivity.this);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the star, the counter and both buttons for the new page. For example,
                // position 2 of 10 shows "3/10" with both buttons active, position 0 greys the
                // previous button, and position 9 greys the next one.
                int is_collect = data.timu.get(position).is_collect;
                setCollect(is_collect);
                tvTiHao.setText(position + 1 + "/" + data.timu.size());
                if (position == 0) {
                    tvPreTi.setBackgroundResource(R.drawable.solid_22radius_gary);
                    tvPreTi.setTextColor(getResources().getColor(R.color.text2));
                } else {
                    tvPreTi.setBackgroundResource(R.drawable.solid_22radius_blue);
                    tvPreTi.setTextColor(getResources().getColor(R.color.white));
                }
                if (position == data.timu.size() - 1) {
                    tvNextTi.setBackgroundResource(R.drawable.solid_22radius_gary);
                    tvNextTi.setTextColor(getResources().getColor(R.color.text2));
                } else {
                    tvNextTi.setBackgroundResource(R.drawable.solid_22radius_red);
                    tvNextTi.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivDatika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) return;
                Intent intent = new Intent(ZuoTiJiLuListActivity.this, MyDaTiKaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("datikalist", (Serializable) data.timu);
                intent.putExtras(bundle);
                intent.putExtra("exercise_log_id", data.log_id);
                // Request code 1001 is the one onActivityResult checks before moving the pager.
                startActivityForResult(intent, 1001);
            }
        });

        ivIscollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectTimu();
            }
        });
        tvPreTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp.getCurrentItem();
                // At the first page the pager is left alone and a toast is shown instead.
                if (currentItem > 0) {
                    vp.setCurrentItem(currentItem - 1);
                } else {
                    showToast("已经是第一题了");
                }
            }
        });
        tvNextTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp.getCurrentItem();
                if (data == null || data.timu==null) return;
                // The last index is size - 1, and at that index only the toast is shown.
                if (currentItem < data.timu.size() - 1) {
                    vp.setCurrentItem(currentItem + 1);
                } else {
                    showToast("已经是最后一题了");
                }
            }
        });
    }

    /**
     * Toggles the favourite state of the question on the current page. The server's reply carries
     * the new is_collect value, which is written back into data and shown, so the local flag
     * follows the server rather than being flipped locally.
     */
    public void collectTimu() {
        if (data == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The question is picked by the pager's current index, which lines up with data.timu
        // because the adapter builds page i from timu.get(i).
        params.put("tk_id", data.timu.get(vp.getCurrentItem()).id + "");
        params.put("sign", SignUtil.sign(params, this));
        PostRequest request = OkGo.post(Url.COLLECT_TIMU)
                .params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);
                if (collectResponse.status == 1) {
                    int is_collect = collectResponse.data.is_collect;
                    data.timu.get(vp.getCurrentItem()).is_collect = is_collect;
                    setCollect(is_collect);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1000) {
            int position = data.getIntExtra("position", 0);
            vp.setCurrentItem(position);
        }
    }

    /**
     * Any value other than 1 shows the empty star.
     */
    public void setCollect(int iscollect) {
        if (iscollect == 1) {
            ivIscollect.setImageResource(R.mipmap.ic_star_select_big);
        } else {
            ivIscollect.setImageResource(R.mipmap.ic_start_empty_big);
        }
    }

    /**
     * Built only after data is set in getKaoShiList, so getItem and getCount can read data; each
     * page gets the log id and its own question.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a position that has no fragment yet, so
            // a fresh fragment is made the first time each page is needed.
            ZuoTiJiluLianxiFragment zhentiFragment = new ZuoTiJiluLianxiFragment();
            zhentiFragment.setId(data.log_id);
            zhentiFragment.setDatas(data.timu.get(position));
            return zhentiFragment;
        }

        @Override
        public int getCount() {
            return data.timu.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles; the counter in tvTiHao shows the position instead.
            return "";
        }
    }

    @Override
    public void jiaoJuan() {
        commentShiJuan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both the timer and the task stops further ticks once the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
    }
}
