/*
 * Runs a timed course exercise session: it asks the server for the questions of the section named
 * in the launching Intent, shows one ZuoLianxiFragment page per question in a ViewPager, and keeps
 * a per-second elapsed counter. The loaded response in data is shared by the pager adapter, the
 * navigation buttons, the answer-card launcher and the favourite toggle, so those paths only make
 * sense once the load succeeds. The timer is created in initData but started only after a
 * successful load. When the user confirms through JiaoJuanDialog, the count is sent as use_time
 * and the report screen opens.
 */
package com.talvoria.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.question.MyDaTiKaActivity;
import com.talvoria.dialog.JiaoJuanDialog;
import com.talvoria.fragment.ZuoLianxiFragment;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.CourseJiaoJuanResponse;
import com.talvoria.mode.ZhentiKaoshiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseXiTiLianXiActivity extends BaseActivity implements JiaoJuanDialog.JiaoJuanListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_jiaojuan)
    TextView tvJiaojuan;
    @BindView(R.id.vp)
    ViewPager vp;


    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao;
    @BindView(R.id.tv_pre_ti)
    TextView tvPreTi;
    @BindView(R.id.tv_next_ti)
    TextView tvNextTi;
    @BindView(R.id.iv_datika)
    ImageView ivDatika;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Both are created once in initData, scheduled after the question list arrives and cancelled
     * in onDestroy.
     */
    private Timer mTimer = null;
    private TimerTask mTask = null;

    /**
     * Response payload from getKaoShiList; it stays null until a load with status 1 succeeds, and
     * several handlers check for that before acting.
     */
    private ZhentiKaoshiResponse.Databean data;
    private MyViewPagerAdapter pagerAdapter;

    /**
     * Elapsed seconds, advanced once per timer tick on the UI thread; read by getUseTime and sent
     * as use_time on submission.
     */
    private int time = 0;
    private String section_id;
    private String tk_id;

    @Override
    protected int setContent() {
        return R.layout.activity_lianxinodo;
    }

    @Override
    protected void initData() {
        section_id = getIntent().getStringExtra("section_id");
        loadingDialog.show();
        getKaoShiList();

        // The null check keeps a repeated initData call from building another timer and task. The
        // task is not scheduled here, so the clock starts only once questions are shown.
        if (mTimer == null && mTask == null) {


            mTimer = new Timer();
            mTask = new TimerTask() {
                @Override
                public void run() {

                    CourseXiTiLianXiActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Post-increment displays the current count and then advances it, so
                            // the first tick, fired immediately, shows 0 and leaves time at 1.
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

    /**
     * 请求考试列表
     */
    public void getKaoShiList() {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("section_id", section_id);
        // sign is computed from the entries already in the map, so it must be put last to cover
        // user_id and section_id.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.COURSE_ZY).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // Only status 1 builds the pager; any other status leaves data null, the timer
                    // unscheduled and the pager empty.
                    if (status == 1) {
                        ZhentiKaoshiResponse kaoShiResponse = GsonFactory.getSingletonGson().fromJson(result, ZhentiKaoshiResponse.class);
                        data = kaoShiResponse.data;
                        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
                        vp.setAdapter(pagerAdapter);
                        // Expects at least one question. The first page's star and counter, e.g.
                        // 1/20 for twenty questions, are set by hand here because onPageSelected
                        // does not fire for the initial page.
                        setCollect(data.timu.get(0).is_collect);
                        tvTiHao.setText("1/" + data.timu.size());
                        // Starts the clock with no delay and a one-second period; java.util.Timer
                        // throws IllegalStateException if the same task is scheduled twice, so
                        // this must run once per activity.
                        mTimer.schedule(mTask, 0, 1000);


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /*
     * 用户交卷接口
     *
     * */
    public void commentShiJuan() {
        // Submission needs zy_log_id from the loaded data, so it is skipped before a successful
        // load.
        if (data == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("zy_log_id", data.zy_log_id);
        map.put("use_time", time + "");
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.ZY_JJ).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                loadingDialog.dismiss();
                CourseJiaoJuanResponse jiaoJuanResponse = GsonFactory.getSingletonGson().fromJson(result, CourseJiaoJuanResponse.class);
                if (jiaoJuanResponse.status == 1) {
                    // On success the screen closes, an EventBus string event asks listeners to
                    // refresh the course detail, and the report screen opens for the same section.
                    finish();
                    EventBus.getDefault().post("refreshCourseDetail");
                    Intent intent = new Intent(CourseXiTiLianXiActivity.this, CourseLianxiBaoGaoActivity.class);
                    intent.putExtra("section_id", section_id);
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
                // The tap does not submit directly; the dialog calls back jiaoJuan, which forwards
                // to commentShiJuan.
                JiaoJuanDialog dialog = new JiaoJuanDialog(CourseXiTiLianXiActivity.this);
                dialog.show();
                dialog.setJiaoJuanListener(CourseXiTiLianXiActivity.this);
            }
        });


        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int is_collect = data.timu.get(position).is_collect;
                setCollect(is_collect);
                tvTiHao.setText((position + 1) + "/" + data.timu.size());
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
                Intent intent = new Intent(CourseXiTiLianXiActivity.this, MyDaTiKaActivity.class);
                Bundle bundle = new Bundle();
                // The question list goes to the answer card as a Serializable; a result code 1000
                // carrying a position returns the user to that page in onActivityResult.
                bundle.putSerializable("datikalist", (Serializable) data.timu);
                intent.putExtras(bundle);
                intent.putExtra("exercise_log_id", data.exercise_log_id);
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
                // Each tap moves a single page; at either end a toast is shown instead.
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
                if (data == null || data.timu == null) return;
                if (currentItem < data.timu.size() - 1) {
                    vp.setCurrentItem(currentItem + 1);
                } else {
                    showToast("已经是最后一题了");
                }

            }
        });
    }


    /**
     * 收藏题目
     */
    public void collectTimu() {
        if (data == null) return;


        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // The current page index is also the index into data.timu, since the adapter has one page
        // per question.
        map.put("tk_id", data.timu.get(vp.getCurrentItem()).id + "");
        map.put("sign", SignUtil.sign(map, this));
        OkGo.<String>post(Url.COLLECT_TIMU).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                // The server's is_collect is written back into the question so that returning to
                // this page restores the same star.
                loadingDialog.dismiss();
                CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(result, CollectResponse.class);
                if (collectResponse.status == 1) {
                    int is_collect = collectResponse.data.is_collect;
                    data.timu.get(vp.getCurrentItem()).is_collect = is_collect;
                    setCollect(is_collect);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here data is the result Intent parameter, which shadows the loaded-response field;
        // position falls back to 0 when absent.
        if (requestCode == 1001 && resultCode == 1000) {
            int position = data.getIntExtra("position", 0);
            vp.setCurrentItem(position);
        }
    }

    public void setCollect(int iscollect) {
        // 1 shows the filled star; any other value, including 0, shows the empty one.
        if (iscollect == 1) {
            ivIscollect.setImageResource(R.mipmap.ic_star_select_big);
        } else {
            ivIscollect.setImageResource(R.mipmap.ic_start_empty_big);

        }

    }

    @Override
    public void jiaoJuan() {
        // Confirmation callback from JiaoJuanDialog.
        commentShiJuan();
    }


    /**
     * Supplies one fragment page per question; tagList records the tags FragmentPagerAdapter gives
     * its fragments so that update can look up a live page later.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager mFragmentManager;
        private List<String> tagList = new ArrayList<>();


        public MyViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            this.mFragmentManager = fm;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            ZuoLianxiFragment zuoLianxiFragment = new ZuoLianxiFragment();
            // Each new page fragment receives exercise_log_id through setId.
            zuoLianxiFragment.setId(data.exercise_log_id);
            return zuoLianxiFragment;
        }

        @Override
        public int getCount() {
            // Queried as soon as the adapter is attached, so data must already be loaded, as
            // getKaoShiList ensures.
            return data.timu.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The cast relies on getItem returning only ZuoLianxiFragment pages.
            ZuoLianxiFragment view = (ZuoLianxiFragment) object;

            super.setPrimaryItem(container, position, object);
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter's default getItemId is the position, so this tag matches the
            // one it assigns internally, e.g. android:switcher:<pager id>:3 for page 3.
            tagList.add(makeFragmentName(container.getId(), getItemId(position)));
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);
            // The tag is removed after super detaches the fragment, keeping tagList in line with
            // the pages the adapter currently holds.
            tagList.remove(makeFragmentName(container.getId(), getItemId(position)));
        }

        public void update(int index) {
            // index selects an entry of tagList, which is kept in instantiation order rather than
            // by page position; a fragment that cannot be found is ignored.
            ZuoLianxiFragment timuFragment = (ZuoLianxiFragment) mFragmentManager.findFragmentByTag(tagList.get(index));
            if (timuFragment == null) {
                return;
            }
            timuFragment.submitDaan();


        }

        private String makeFragmentName(int viewId, long id) {
            // Mirrors the naming pattern FragmentPagerAdapter uses for the fragments it adds.
            return "android:switcher:" + viewId + ":" + id;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both stops the timer thread, so ticks stop posting updates to this activity's
        // views after it is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }


    }
}
