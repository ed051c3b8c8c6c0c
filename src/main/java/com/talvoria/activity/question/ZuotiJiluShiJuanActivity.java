/*
 * Pages through the entries of data.timu, one fragment per page, after posting the intent's log_id
 * and type to REVIEW_RECORD, while a timer counts seconds into a label. Swipes, the previous and
 * next buttons and the result from MyDaTiKaActivity all move the pager. The page listener keeps
 * the "n/N" label, the collect icon and the button colours in step with the current page. Tapping
 * the collect icon posts the current entry's id and stores the returned flag back in the list.
 * Confirming in JiaoJuanDialog sends the counted seconds and opens ZhenTiBaoGaoActivity. data
 * stays null until the load succeeds, and several handlers return early until then.
 */
package com.talvoria.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.JiaoJuanDialog;
import com.talvoria.fragment.ZuoTiJiluKaoshiFragment;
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
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class ZuotiJiluShiJuanActivity extends BaseActivity implements JiaoJuanDialog.JiaoJuanListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;
    @BindView(R.id.iv_datika)
    ImageView ivDatika;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_pre_ti)
    TextView tvPreTi;
    @BindView(R.id.tv_next_ti)
    TextView tvNextTi;
    @BindView(R.id.tv_jiaojuan)
    TextView tvJiaojuan;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private List<DaTiKaResponse.DataBean> datikalist;
    private ZhentiKaoshiResponse.Databean data;//浏览试卷数据
    private String type;
    private String log_id;
    private TimerTask mTask;
    private Timer mTimer;
    /**
     * Seconds counted since initData. It goes up once per timer tick on the UI thread and is sent
     * as use_time.
     */
    private int time = 0;
    @Override
    protected int setContent() {
        return R.layout.activity_lianxinodo;
    }

    @Override
    protected void initData() {
        log_id = getIntent().getStringExtra("log_id");
        type = getIntent().getStringExtra("type");
        // Shown before the request starts, and dismissed again in the success callback.
        loadingDialog.show();
        getKaoShiList();
        // The null check stops a repeated call from starting a second timer beside the first.
        if (mTimer == null&&mTask == null) {
            mTimer= new Timer();
            mTask= new TimerTask() {
                @Override

                public void run() {
                    // Timer runs its task on a background thread, so the label update is posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The post-increment displays the current value before raising it, so
                            // the first tick shows Util.getTime(0) and the sixth shows
                            // Util.getTime(5).
                            tvTime.setText(Util.getTime(time++) );
                        }
                    });
                }
            };
            // A delay of 0 and a period of 1000 ms give one tick per second, starting at once.
            mTimer.schedule(mTask, 0, 1000);
        }
    }

    public int getUseTime() {
        return time;
    }

    public void getKaoShiList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("log_id", log_id);
        map.put("type", type);
        map.put("sign", SignUtil.sign(map,this));
        OkGo.<String>post(Url.REVIEW_RECORD).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                ZhentiKaoshiResponse kaoShiResponse = GsonFactory.getSingletonGson().fromJson(s, ZhentiKaoshiResponse.class);
                // The adapter is built only here, because its getCount and getItem read data.timu.
                // With 20 entries the label starts as "1/20" and the icon shows entry 0's
                // is_collect.
                if (kaoShiResponse.status == 1) {
                    data = kaoShiResponse.data;
                    MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(adapter);
                    // The first page's icon and label are set directly here, not through the page
                    // listener.
                    setCollect(data.timu.get(0).is_collect);
                    tvTiHao.setText("1/" + data.timu.size());
                }
            }
        });
    }

    /**
     * Does nothing until data has loaded. Otherwise it posts data.log_id with the counted seconds,
     * and on status 1 it finishes this screen and opens ZhenTiBaoGaoActivity with the same log_id.
     */
    public void commentShiJuan() {
        if (data == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exam_log_id", data.log_id);
        map.put("use_time", time + "");
        map.put("sign", SignUtil.sign(map,this));
        OkGo.<String>post(Url.ZHENTI_JIAOJUAN).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s,BaseMode.class);
                if (baseMode.status == 1) {
                    finish();
                    Intent intent = new Intent(ZuotiJiluShiJuanActivity.this, ZhenTiBaoGaoActivity.class);
                    intent.putExtra("exam_log_id", data.log_id);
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
                JiaoJuanDialog dialog = new JiaoJuanDialog(ZuotiJiluShiJuanActivity.this);
                dialog.show();
                // This activity is registered as the dialog's listener, so the dialog's jiaoJuan
                // callback leads to commentShiJuan.
                dialog.setJiaoJuanListener(ZuotiJiluShiJuanActivity.this);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads is_collect from the loaded list, which collectTimu writes to, so a page
                // visited again shows the updated state.
                int is_collect = data.timu.get(position).is_collect;
                setCollect(is_collect);
                tvTiHao.setText((position + 1) + "/" + data.timu.size());
                // Previous is grey on the first page and blue elsewhere. Next is grey on the last
                // page and red elsewhere. With 10 entries, position 9 gives "10/10" and a grey
                // next button.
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
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(ZuotiJiluShiJuanActivity.this, MyDaTiKaActivity.class);
                Bundle bundle = new Bundle();
                // The list is passed in a Bundle as a Serializable together with the log_id, and
                // request code 1001 links the reply to onActivityResult.
                bundle.putSerializable("datikalist", (Serializable) data.timu);
                intent.putExtras(bundle);
                intent.putExtra("exercise_log_id", data.log_id);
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
                // The limits 0 and size minus 1 keep both buttons from asking for a page outside
                // the list.
                if (currentItem > 0) {
                    vp.setCurrentItem(--currentItem);
                }
            }
        });
        tvNextTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp.getCurrentItem();
                if (data == null || data.timu == null) {
                    return;
                }
                if (currentItem < data.timu.size()-1) {
                    vp.setCurrentItem(++currentItem);
                }
            }
        });
    }


    public void collectTimu() {
        if (data == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("tk_id", data.timu.get(vp.getCurrentItem()).id + "");
        map.put("sign", SignUtil.sign(map,this));
        OkGo.<String>post(Url.COLLECT_TIMU).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);
                if (collectResponse.status == 1) {
                    // The flag returned by the server, not a local toggle, is stored on the
                    // current entry and shown.
                    int is_collect = collectResponse.data.is_collect;
                    data.timu.get(vp.getCurrentItem()).is_collect = (is_collect);
                    setCollect(is_collect);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager moves only for a reply to request 1001 with result code 1000, and the position
        // extra defaults to 0 when it is absent.
        if (requestCode == 1001 && resultCode == 1000) {
            int position = data.getIntExtra("position", 0);
            vp.setCurrentItem(position);
        }
    }

    public void setCollect(int iscollect) {
        // A value of 1 shows the selected icon, and any other value shows the empty one.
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

    /**
     * Makes one ZuoTiJiluKaoshiFragment per entry of data.timu and gives each fragment data.log_id
     * and its entry. The adapter must be created only after data is set.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            ZuoTiJiluKaoshiFragment fragment = new ZuoTiJiluKaoshiFragment();
            fragment.setId(data.log_id);
            fragment.setDatas(data.timu.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return data.timu.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both the timer and its task stops further ticks from updating tvTime after
        // the activity is destroyed.
        if (mTimer!=null) {
            mTimer.cancel();
        }
        if (mTask!=null) {
            mTask.cancel();
        }
    }
}
