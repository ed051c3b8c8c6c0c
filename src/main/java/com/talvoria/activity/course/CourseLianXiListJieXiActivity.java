/*
 * Shows a read-only review of the questions in one answer log, one page per question, with a
 * running counter, a favourite star, and previous and next buttons. initData takes the log id from
 * the "info" intent extra, hides the submit and answer-card controls, and calls zhenTiJieXi.
 * zhenTiJieXi posts a signed request; on status 1 it fills the shared data field and only then
 * attaches the pager adapter. The adapter, the page listener and collectTimu all read data.timus,
 * so none of them has anything to show until that response arrives. collectTimu writes the
 * server's collect flag back into the current question, so the star stays correct when the user
 * pages back.
 */
package com.talvoria.activity.course;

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
import com.talvoria.fragment.CourseXiTiJieXiFragment;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.ZhenTiBaogaoResponse;
import com.talvoria.mode.ZhentiKaoshiResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseLianXiListJieXiActivity extends BaseActivity {

    @BindView(R.id.tv_ti_hao)
    TextView tvTiHao;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_jiaojuan)
    TextView tvJiaojuan;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_pre_ti)
    TextView tvPreTi;
    @BindView(R.id.tv_next_ti)
    TextView tvNextTi;
    @BindView(R.id.iv_datika)
    ImageView ivDatika;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;
    /**
     * Null until a status-1 review response is parsed; the next button and collectTimu return
     * early while it is null.
     */
    private ZhentiKaoshiResponse.Databean data;
    private String log_id;

    @Override
    protected int setContent() {
        return R.layout.activity_lianxinodo;
    }

    @Override
    protected void initData() {
        // This local of a different type shadows the data field; the extra must be present, or
        // reading log_id throws.
        ZhenTiBaogaoResponse.DataBean.InfoBean data = (ZhenTiBaogaoResponse.DataBean.InfoBean) getIntent().getSerializableExtra("info");
        log_id = data.log_id + "";
        tvJiaojuan.setVisibility(View.GONE);
        ivDatika.setVisibility(View.GONE);
        // Shown before the request and dismissed in onSuccess, so the dialog covers the screen
        // until the first answer arrives.
        loadingDialog.show();
        zhenTiJieXi();
    }

    public void zhenTiJieXi() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("log_id", log_id);
        map.put("is_wrong", "");
        // Added last so that the map handed to SignUtil.sign already holds every other parameter
        // that is posted.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.ZY_REVIEW).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.getInt("status");
                    if (status == 1) {
                        // The body is parsed twice: once as raw JSON to read status, and again
                        // into the typed response only when status is 1.
                        ZhentiKaoshiResponse resp = GsonFactory.getSingletonGson().fromJson(body, ZhentiKaoshiResponse.class);
                        data = resp.data;
                        tvTime.setText(Util.getTime(data.use_time));
                        // Set only after data is assigned, because getCount and getItem read
                        // data.timus as soon as the adapter is attached.
                        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
                        vp.setAdapter(adapter);
                        // With an empty list the counter and star keep their layout defaults; with
                        // 5 questions the counter starts as "1/5".
                        if (data.timus.size() > 0) {
                            setCollect(data.timus.get(0).is_collect);
                            tvTiHao.setText("1/" + data.timus.size());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
                // The pager index is zero-based, so index 0 shows the toast "this is already the
                // first question" instead of moving.
                if (currentItem > 0) {
                    vp.setCurrentItem(--currentItem);
                } else {
                    showToast("已经是第一题了");
                }

            }
        });

        tvNextTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int currentItem = vp.getCurrentItem();
                // Guards against taps before the response has loaded, when data or its question
                // list is still null.
                if (data == null || data.timus == null)
                    return;
                // With 5 questions the last index is 4, so a tap on index 4 shows the toast "this
                // is already the last question".
                if (currentItem < data.timus.size() - 1) {
                    vp.setCurrentItem(++currentItem);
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

                // Reads the star state back from the list, which collectTimu updates, so a change
                // made on this page still shows after paging away and back.
                int is_collect = data.timus.get(position).is_collect;
                setCollect(is_collect);
                tvTiHao.setText((position + 1) + "/" + data.timus.size());
                // The previous button is grey on the first page and blue on all others.
                if (position == 0) {
                    tvPreTi.setBackgroundResource(R.drawable.solid_22radius_gary);
                    tvPreTi.setTextColor(getResources().getColor(R.color.text2));
                } else {
                    tvPreTi.setBackgroundResource(R.drawable.solid_22radius_blue);
                    tvPreTi.setTextColor(getResources().getColor(R.color.white));
                }

                if (position == (data.timu.size() - 1)) {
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
     * Acts on the question at the pager's current index; the request sends only the user id and
     * that question's id, so the server's reply decides the new state.
     */
    public void collectTimu() {
        if (data == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("tk_id", data.timus.get(vp.getCurrentItem()).id + "");
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.COLLECT_TIMU).params(map).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                loadingDialog.dismiss();
                try {
                    JSONObject o = new JSONObject(body);
                    int status = o.getInt("status");
                    String msg = o.getString("msg");
                    if (status == 1) {
                        CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(body, CollectResponse.class);
                        int is_collect = collectResponse.data.is_collect;
                        // Written back through the current index at reply time, so the result
                        // lands on whichever page is showing when the reply arrives.
                        data.timus.get(vp.getCurrentItem()).is_collect = is_collect;
                        setCollect(is_collect);
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one review fragment per entry in data.timus, so the page count and page order follow
     * that list.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment with its question; FragmentPagerAdapter calls
            // getItem only for positions it has not yet created.
            CourseXiTiJieXiFragment fragment = new CourseXiTiJieXiFragment();
            fragment.setDatas(data.timus.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return data.timus.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title for every page, since the counter text above the pager shows
            // the position.
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 1001 with result 1000 the pager jumps to the returned "position" extra,
        // which defaults to 0 when the extra is absent.
        if (requestCode == 1001) {
            if (resultCode == 1000) {
                int position = data.getIntExtra("position", 0);
                vp.setCurrentItem(position);
            }
        }
    }

    /**
     * Only the value 1 shows the filled star; 0 or any other value shows the empty one.
     */
    public void setCollect(int is_collect) {
        if (is_collect == 1) {
            ivIscollect.setImageResource(R.mipmap.ic_star_select_big);
        } else {
            ivIscollect.setImageResource(R.mipmap.ic_start_empty_big);

        }
    }
}
