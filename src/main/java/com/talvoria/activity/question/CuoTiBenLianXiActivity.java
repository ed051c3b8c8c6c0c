/*
 * Shows the wrong questions of one exercise as swipeable pages. The user can step between them and
 * toggle a star on the current one. initData reads the "id" extra, shows the loading dialog and
 * requests the list. On status 1 the returned list is stored in data, and a pager adapter built
 * over it creates one CuotiBenListFragment per item. The star then reflects the first item. Page
 * changes, the step buttons and the star button all read data at the pager's current index. A
 * collect reply writes the new flag back into that item, so revisiting the page shows it.
 */
package com.talvoria.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.fragment.CuotiBenListFragment;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.CuoTiListResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
错题本练习
 */

public class CuoTiBenLianXiActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_pre_ti)
    TextView tvPreTi;
    @BindView(R.id.tv_next_ti)
    TextView tvNextTi;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Taken from the launching intent's "id" extra and sent as exercise_id in the list request.
     */
    private String exercise_id;
    /**
     * Questions from the last successful list response. Index i is both pager page i and the item
     * whose is_collect drives the star. It stays null until that response arrives.
     */
    private List<CuoTiListResponse.DataBean> data;

    @Override
    protected int setContent() {
        return R.layout.activity_coutiben_lianxi;
    }

    @Override
    protected void initData() {
        tvTitle.setText("错题本");
        llRightimg.setVisibility(View.GONE);
        exercise_id = getIntent().getStringExtra("id");

        // The same dialog is handed to DialogCallback and dismissed in onSuccess.
        loadingDialog.show();
        getKaoShiList();

    }

    public void getKaoShiList() {

        // The sign is computed over user_id, exercise_id and cate_id before it is put in, so it
        // covers exactly those three fields.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("exercise_id",exercise_id);
        params.put("cate_id", "1");
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.DO_WRONGS).params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        loadingDialog.dismiss();
                        CuoTiListResponse listResponse = GsonFactory.getSingletonGson()
                                .fromJson(response, CuoTiListResponse.class);
                        // Only status 1 fills the pager; any other status leaves data and the
                        // pager as they were.
                        if (listResponse.status == 1) {


                            data = listResponse.data;
                            MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());

                            // The adapter reads data through the outer field, so data is assigned
                            // before the adapter is attached.
                            vp.setAdapter(adapter);

                            // An empty list has no page 0, so the star keeps its current image.
                            if (!listResponse.data.isEmpty()) {
                                setCollect(listResponse.data.get(0).is_collect);
                            }

                        }
                    }
                });

    }


    /**
     * Builds one fragment per entry of the outer data list and gives each its own question. Both
     * count and items come from data, so it is only created after data is set.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            CuotiBenListFragment cuotiBenListFragment = new CuotiBenListFragment();
            cuotiBenListFragment.setDatas(data.get(position));
            return cuotiBenListFragment;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages carry no titles.
            return "";
        }
    }

    @Override
    protected void setListener() {
        tvPreTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp.getCurrentItem();
                // At page 3 this moves to page 2; at page 0 it stays put and shows a toast
                // instead.
                if (currentItem > 0) {
                    vp.setCurrentItem(--currentItem);
                } else {
                    Util.showToast("已经是第一题");
                }


            }
        });

        tvNextTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp.getCurrentItem();
                // Until the list arrives data is null, and the next button does nothing.
                if (data == null) return;
                // The last index is size - 1. With 5 questions, page 4 shows the toast instead of
                // moving.
                if (currentItem < data.size() - 1) {
                    vp.setCurrentItem(++currentItem);
                } else {
                    Util.showToast("已经是最后一题");
                }
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page switch refreshes the star from the newly selected question's stored
                // flag.
                int is_collect = data.get(position).is_collect;
                setCollect(is_collect);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectTimu();
            }
        });
    }


    /**
     * Sends the current question's id as tk_id to the collect endpoint. The reply's is_collect is
     * stored on that question and shown.
     */
    public void collectTimu() {

        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("tk_id", data.get(vp.getCurrentItem()).id + "");
        params.put("sign", SignUtil.sign(params, this));
        OkGo.<String>post(Url.COLLECT_TIMU).params(params)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        loadingDialog.dismiss();
                        CollectResponse listResponse = GsonFactory.getSingletonGson()
                                .fromJson(response, CollectResponse.class);

                        if (listResponse.status == 1) {
                            // The new state is taken from the server's reply rather than by
                            // flipping the local flag, so the star matches what the server
                            // returned.
                            int is_collect = listResponse.data.is_collect;
                            //判断是否添加成功进行设置图片
                            data.get(vp.getCurrentItem()).is_collect = is_collect;
                            setCollect(is_collect);

                        }

                    }
                });

    }

    /**
     * A value of 1 shows the filled star; any other value, including 0, shows the empty one.
     */
    public void setCollect(int iscollect) {
        if (iscollect == 1) {
            ivRightimg.setImageResource(R.mipmap.ic_star_select_big);
        } else {
            ivRightimg.setImageResource(R.mipmap.ic_start_empty_big);

        }
    }


}
