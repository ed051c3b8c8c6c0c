/*
 * Shows the worked answers of one finished practice session as swipeable pages, one question per
 * page. initData reads the type and exercise_log_id extras, hides the hand-in button and calls
 * zhenTiJieXi, and only that request's response fills data and attaches the pager adapter. The
 * adapter, the page listener, the previous and next buttons and collectTimu all read data.timus by
 * the pager's current index. The answer sheet is opened for result 1001, and the position it
 * returns moves the pager in onActivityResult, while setCollect maps a question's is_collect flag
 * to the star icon.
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

public class LianXiListJieXiActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_pre_ti)
    TextView tvPreTi;
    @BindView(R.id.tv_next_ti)
    TextView tvNextTi;
    @BindView(R.id.tv_jiaojuan)
    TextView tvJiaojuan;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;
    @BindView(R.id.iv_datika)
    ImageView ivDatika;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Whole response payload, null until zhenTiJieXi succeeds; its timus list is the only source
     * for the pages, the counter and the star state.
     */
    private ZhentiKaoshiResponse.Databean data;
    /**
     * The report screen sends "all" or "wrong" here, and the value is forwarded unchanged to both
     * the analysis request and the answer sheet.
     */
    private String type;
    private String exercise_log_id;

    @Override
    protected int setContent() {
        return R.layout.activity_lianxinodo;
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        exercise_log_id = getIntent().getStringExtra("exercise_log_id");
        // This screen only reviews answers, so the hand-in button is hidden.
        tvJiaojuan.setVisibility(View.GONE);
        loadingDialog.show();
        zhenTiJieXi();

    }

    public void zhenTiJieXi() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());

        params.put("exercise_log_id", exercise_log_id);
        params.put("type", type);
        // The sign is computed from the map as filled so far, so it has to be added last, after
        // every parameter it must cover.
        params.put("sign", SignUtil.sign(params, this));
        OkGo.post(Url.EXERCISE_JX).params(params).execute(new DialogCallback(LianXiListJieXiActivity.this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                ZhentiKaoshiResponse response1 = GsonFactory.getSingletonGson().fromJson(s, ZhentiKaoshiResponse.class);
                if (response1.status == 1) {
                    data = response1.data;
                    tvTime.setText(Util.getTime(data.use_time));

                    // The adapter is created only after data is set, because getItem and getCount
                    // dereference data.timus.
                    MyViewPagerAdapter changchengPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(changchengPagerAdapter);
                    // Selecting page 0 on attach does not fire onPageSelected, so the star and
                    // counter for the first question are set here, e.g. 12 questions show "1/12";
                    // with an empty list both stay as they were.
                    if (data.timus.size() > 0) {
                        setCollect(data.timus.get(0).is_collect);
                        tvTiHao.setText("1/" + data.timus.size());
                    }
                }
            }
        });
    }


    @Override
    protected void setListener() {
        tvPreTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp.getCurrentItem();
                // Index 0 is the first question, so going lower is refused with a toast instead of
                // moving.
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
                // Before the response arrives there is no page count to compare against, so the
                // click does nothing.
                if (data == null || data.timus == null) return;
                // The last index is size minus one, e.g. 10 questions allow moving up to index 9.
                if (currentItem < data.timus.size() - 1) {
                    vp.setCurrentItem(currentItem + 1);
                } else {
                    showToast("已经是最后一题了");
                }
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change refreshes the star, counter and button look from the newly
                // shown question; e.g. position 4 of 5 shows "5/5", a blue previous button and a
                // grey next button.
                int is_collect = data.timus.get(position).is_collect;
                setCollect(is_collect);
                tvTiHao.setText((position + 1) + "/" + data.timus.size());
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
                Intent intent = new Intent(LianXiListJieXiActivity.this, LianxiDaTiKaActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("exercise_log_id", exercise_log_id);
                // Request code 1001 is matched in onActivityResult, which moves the pager to the
                // cell picked on the answer sheet.
                startActivityForResult(intent, 1001);
            }
        });
        ivIscollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectTimu();
            }
        });
    }


    /**
     * 收藏
     */
    public void collectTimu() {
        // Nothing can be collected until questions are loaded, and an empty list has no current
        // item.
        if (data == null || data.timus == null || data.timus.isEmpty()) return;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The id of the question on the page shown when the star was tapped.
        params.put("tk_id", data.timus.get(vp.getCurrentItem()).id + "");

        params.put("sign", SignUtil.sign(params, this));
        OkGo.post(Url.COLLECT_TIMU).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);
                if (collectResponse.status == 1) {
                    // The new state comes from the server rather than being flipped locally, and
                    // it is stored back into the question so that swiping away and back shows the
                    // same star.
                    int is_collect = collectResponse.data.is_collect;
                    data.timus.get(vp.getCurrentItem()).is_collect = is_collect;
                    setCollect(is_collect);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the result code the answer sheet sets along with a "position" extra; inside this
        // method the parameter named data is that returned Intent, which hides the field of the
        // same name.
        if (requestCode == 1001 && resultCode == 1000) {
            int position = data.getIntExtra("position", 0);
            vp.setCurrentItem(position);
        }
    }

    public void setCollect(int iscollect) {
        // 1 means collected; any other value shows the empty star.
        if (iscollect == 1) {
            ivIscollect.setImageResource(R.mipmap.ic_star_select_big);
        } else {
            ivIscollect.setImageResource(R.mipmap.ic_start_empty_big);
        }
    }

    /**
     * Builds one analysis fragment per question, handing it the question object at the same index
     * as the page.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            ZhenTiKaoshiJieXiFragment zhentiZhuguanFragment = new ZhenTiKaoshiJieXiFragment();
            zhentiZhuguanFragment.setDatas(data.timus.get(position));
            return zhentiZhuguanFragment;
        }

        @Override
        public int getCount() {
            return data.timus.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages carry no title; the counter text view shows the position instead.
            return "";
        }

    }
}
