/*
 * Runs a timed past-paper exam: it loads the paper's questions, shows one question per page in a
 * ViewPager, and counts the seconds used. initData reads the paper id and type from the Intent,
 * posts the load request and creates a one-second timer task. A successful response fills the
 * shared data field, attaches the pager adapter and only then starts the timer, so every handler
 * that reads data must wait for that response. Confirming the submit dialog calls jiaoJuan, which
 * posts the exam log id with the elapsed seconds and, on success, replaces this screen with the
 * report screen.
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
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.JiaoJuanDialog;
import com.talvoria.fragment.ZhenTiKaoshiFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.DaTiKaResponse;
import com.talvoria.mode.ZhentiKaoshiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the submit dialog's listener so that confirming in that dialog reaches jiaoJuan on
 * this activity.
 */
public class ZhenTiKaoshiActivity extends BaseActivity implements JiaoJuanDialog.JiaoJuanListener {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_datika)
    ImageView ivDatika;
    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao;
    @BindView(R.id.tv_jiaojuan)
    TextView tvJiaojuan;
    @BindView(R.id.tv_pre_ti)
    TextView tvPreTi;
    @BindView(R.id.tv_next_ti)
    TextView tvNextTi;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Null until the load request succeeds, which is why the click handlers and the submit method
     * return early when it is null.
     */
    private ZhentiKaoshiResponse.Databean data;
    private List<DaTiKaResponse.DataBean> datikalist;
    private TimerTask mTask;
    private Timer mTimer;
    /**
     * Seconds elapsed; it is only advanced by the timer task and is sent as use_time when the
     * paper is submitted.
     */
    private int time = 0;
    private String sj_id;
    private String type;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int setContent() {
        return R.layout.activity_lianxinodo;
    }

    /**
     * Cancelling both the Timer and its task stops the ticks, so none post UI updates after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }

    }

    @Override
    protected void initData() {
        sj_id = getIntent().getStringExtra("sj_id");
        type = getIntent().getStringExtra("type");
        loadingDialog.show();
        getKaoShiList();
        // Only builds the Timer and task here; they are scheduled in the load callback, so the
        // clock does not run while questions are loading.
        if (mTimer == null && mTask == null) {
            mTimer = new Timer();
            mTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Post-increment shows the current count, then advances it: the first
                            // tick at delay 0 shows 0 and leaves time at 1.
                            tvTime.setText(Util.getTime(time++));
                        }
                    });
                }
            };
        }
    }

    public int getUseTime() {
        return time;
    }

    public void getKaoShiList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("sj_id", sj_id);
        map.put("sj_type", type);
        // The signature is computed from the map as filled so far, so it must be added after every
        // other parameter.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.ZHENTI_EXAM)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The status is read with a plain JSONObject before mapping with Gson;
                            // a body that is not valid JSON lands in the catch, leaving no
                            // questions and no running clock.
                            if (jsonObject.getInt("status") == 1) {
                                ZhentiKaoshiResponse response1 = GsonFactory.getSingletonGson().fromJson(s, ZhentiKaoshiResponse.class);
                                data = response1.data;
                                MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
                                vp.setAdapter(adapter);
                                // The first question's star and the "1/N" counter are set here
                                // directly, because attaching the adapter shows page 0 without a
                                // page change reaching onPageSelected.
                                setCollect(data.timus.get(0).is_collect);
                                tvTiHao.setText("1/" + data.timus.size());
                                // Starts ticking immediately and then every 1000 ms; a TimerTask
                                // can be scheduled only once, so this path relies on the load
                                // succeeding once per activity.
                                mTimer.schedule(mTask, 0, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Submits the paper: the elapsed seconds go as a decimal string, e.g. time 95 is sent as "95".
     */
    public void commentShiJuan() {
        if (data == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exam_log_id", data.exam_log_id);
        map.put("use_time", time + "");
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.ZHENTI_JIAOJUAN).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // Finishes this screen before starting the report, so back navigation from the
                // report skips the finished exam.
                if (baseMode.status == 1) {
                    finish();
                    Intent intent = new Intent(ZhenTiKaoshiActivity.this, ZhenTiBaoGaoActivity.class);
                    intent.putExtra("exam_log_id", data.exam_log_id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        tvPreTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = vp.getCurrentItem();
                // Stays on the first question when already at index 0; no message is shown in that
                // case.
                if (i > 0) {
                    vp.setCurrentItem(i - 1);
                }
            }
        });
        tvNextTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = vp.getCurrentItem();
                if (data == null || data.timus == null) {
                    return;
                }
                // With 10 questions the last index is 9, so a tap at index 9 does nothing.
                if (i < data.timus.size() - 1) {
                    vp.setCurrentItem(i + 1);
                }
            }
        });
        tvJiaojuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on every tap; its listener is this activity, so confirming
                // it leads to commentShiJuan.
                JiaoJuanDialog dialog = new JiaoJuanDialog(ZhenTiKaoshiActivity.this);
                dialog.show();
                dialog.setJiaoJuanListener(ZhenTiKaoshiActivity.this);
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the star state from the stored question, so a toggle saved by collectTimu
                // is still shown when the user comes back to that page.
                int iscollect = data.timus.get(position).is_collect;
                setCollect(iscollect);
                tvTiHao.setText((position + 1) + "/" + data.timus.size());
                // The previous button turns grey on the first page and the next button on the
                // last; with 5 questions, position 4 greys the next button.
                if (position == 0) {
                    tvPreTi.setBackgroundResource(R.drawable.solid_22radius_gary);
                    tvPreTi.setTextColor(getResources().getColor(R.color.text2));
                } else {
                    tvPreTi.setBackgroundResource(R.drawable.solid_22radius_blue);
                    tvPreTi.setTextColor(getResources().getColor(R.color.white));
                }
                if (position == data.timus.size() - 1) {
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
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(ZhenTiKaoshiActivity.this, MyDaTiKaActivity.class);
                Bundle bundle = new Bundle();
                // Sends the whole question list to the answer-card screen; request code 1001 is
                // matched in onActivityResult.
                bundle.putSerializable("datikalist", (Serializable) data.timus);
                intent.putExtras(bundle);
                intent.putExtra("exercise_log_id", data.exam_log_id);
                startActivityForResult(intent, 1001);
            }
        });

        ivIscollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectTimu();
            }
        });
    }

    public void collectTimu() {
        if (data == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // Collects or uncollects the question that is on screen, identified by the current pager
        // index.
        map.put("tk_id", data.timus.get(vp.getCurrentItem()).id + "");
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.COLLECT_TIMU)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);
                        if (collectResponse.status == 1) {
                            int iscollect = collectResponse.data.is_collect;
                            // Writes the server's new state back into the question so later page
                            // changes show it, then updates the star now.
                            data.timus.get(vp.getCurrentItem()).is_collect = iscollect;
                            setCollect(iscollect);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here data is the returned Intent, which shadows the field; result code 1000 carries the
        // chosen question index, defaulting to 0.
        if (requestCode == 1001 && resultCode == 1000) {
            int position = data.getIntExtra("position", 0);
            vp.setCurrentItem(position);
        }
    }

    /**
     * Makes one fragment per question, each given the exam log id and its question; the count
     * comes from data, so it must only be attached after data is set.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ZhenTiKaoshiFragment fragment = new ZhenTiKaoshiFragment();
            fragment.setId(data.exam_log_id);
            fragment.setDatas(data.timus.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return data.timus.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Only the value 1 shows the filled star; any other value shows the empty one.
     */
    public void setCollect(int iscollect) {
        if (iscollect == 1) {
            ivIscollect.setImageResource(R.mipmap.ic_star_select_big);
        } else {
            ivIscollect.setImageResource(R.mipmap.ic_start_empty_big);
        }
    }

    @Override
    public void jiaoJuan() {
        commentShiJuan();
    }
}
