/*
 * Shows the worked answers of a finished past paper, loading it by exam log id and type and paging
 * through the questions like the exam screen but without a clock or submission. initData hides the
 * submit button and posts the analysis request; a successful response fills data, shows the stored
 * time used and attaches the pager. Page changes, the previous and next buttons, the star toggle
 * and the answer-card result all read data, which stays null until that response arrives.
 */
package com.talvoria.activity.question;

import android.content.Intent;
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
import com.talvoria.fragment.ZhenTiKaoshiJieXiFragment;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.ZhentiKaoshiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhenTiKaoshiJieXiActivity extends BaseActivity {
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
    private ZhentiKaoshiResponse.Databean data;
    private String type;
    private String exam_log_id;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;

    @Override
    protected int setContent() {
        return R.layout.activity_lianxinodo;
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        exam_log_id = getIntent().getStringExtra("exam_log_id");
        // Hidden because a reviewed paper cannot be submitted again.
        tvJiaojuan.setVisibility(View.GONE);
        loadingDialog.show();
        zhenTiJieXi();
    }

    public void zhenTiJieXi() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("exam_log_id", exam_log_id);
        // The signature is added last so that it is computed over user_id, exam_log_id and type.
        map.put("type", type);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.ZHENTI_JX).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                ZhentiKaoshiResponse zhentiKaoshiResponse = GsonFactory.getSingletonGson().fromJson(s, ZhentiKaoshiResponse.class);
                if (zhentiKaoshiResponse.status == 1) {
                    data = zhentiKaoshiResponse.data;
                    // The time used is shown once from the response; unlike the exam screen no
                    // timer runs here.
                    tvTime.setText(Util.getTime(data.use_time));
                    MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(adapter);
                    // Page 0's star and "1/N" counter are set directly, because attaching the
                    // adapter does not pass through onPageSelected.
                    setCollect(data.timus.get(0).is_collect);
                    tvTiHao.setText("1/" + data.timus.size());
                }
            }
        });
    }

    @Override
    protected void setListener() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the stored is_collect of each question, which collectTimu updates, so the
                // star matches the latest toggle.
                int iscollect = data.timus.get(position).is_collect;
                setCollect(iscollect);
                tvTiHao.setText((position + 1) + "/" + data.timus.size());
                // The first page greys the previous button and the last page greys the next
                // button; a paper with one question greys both.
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
                // The answer card here is given only the type and log id instead of the question
                // list, so it builds its own list; request code 1001 matches onActivityResult.
                Intent intent = new Intent(ZhenTiKaoshiJieXiActivity.this, DaTiKaActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("exam_log_id", exam_log_id);
                startActivityForResult(intent, 1001);
            }
        });

        ivIscollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectTimu();
            }
        });

        tvPreTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = vp.getCurrentItem();
                if (i > 0) {
                    vp.setCurrentItem(i - 1);
                } else {
                    // Unlike the exam screen, a tap at either end shows a toast instead of doing
                    // nothing.
                    showToast("已经是第一题了");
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
                if (i < data.timus.size() - 1) {
                    vp.setCurrentItem(i + 1);
                } else {
                    showToast("已经是最后一题了");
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
        // Toggles the current question's collected state on the server, using the pager's current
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
                            // The new state is stored on the question so that paging away and back
                            // keeps the star consistent.
                            data.timus.get(vp.getCurrentItem()).is_collect = iscollect;
                            setCollect(iscollect);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Intent parameter shadows the data field; result 1000 moves the pager to the chosen
        // index, or to 0 if none was sent.
        if (requestCode == 1001 && resultCode == 1000) {
            int position = data.getIntExtra("position", 0);
            vp.setCurrentItem(position);
        }
    }

    /**
     * Builds a worked-answer fragment for each question; its count reads data, so it is only
     * attached after the load succeeds.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ZhenTiKaoshiJieXiFragment fragment = new ZhenTiKaoshiJieXiFragment();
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
     * Only a value of 1 shows the filled star; 0 or any other value shows the empty one.
     */
    public void setCollect(int iscollect) {
        if (iscollect == 1) {
            ivIscollect.setImageResource(R.mipmap.ic_star_select_big);
        } else {
            ivIscollect.setImageResource(R.mipmap.ic_start_empty_big);
        }
    }
}
