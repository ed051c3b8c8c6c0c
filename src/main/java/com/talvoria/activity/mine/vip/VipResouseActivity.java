/*
 * Shows the member-only resources screen as a tabbed pager whose tabs come from one signed POST
 * request, with a load layout covering the loading, error and reload states. initData reads the
 * requested tab type from the intent and starts the request. The success callback fills the shared
 * list field, builds one fragment per tab through initViewPager, then jumps to the first tab whose
 * type matches. The remind text under the tabs follows the selected page's info text.
 */
package com.talvoria.activity.mine.vip;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.mine.vip.fragment.VipResouseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.VipResouseBean;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.SlidingTabLayout;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VipResouseActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_divide)
    View view_divide;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tvRemind)
    TextView tvRemind;
    private List<VipResouseBean.DataBean.MaterialsListBean.TitleListBean> list;
    /**
     * Tab type the caller asks for through the indexType extra, 0 when the extra is absent; it is
     * matched against each tab's type once data arrives.
     */
    private int type;

    @Override
    protected int setContent() {
        return R.layout.activity_vip_resouse;
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("indexType", 0);
        view_divide.setVisibility(View.GONE);
        tv_title.setText("会员专享");
        getVipResouse();
        // The loading state covers the screen while the request is pending, and the callback later
        // replaces it with success or error.
        ldl.setStatus(LoadDataLayout.LOADING);
    }

    @Override
    protected void setListener() {
        // Reload from the error state repeats the same flow: back to LOADING, then a fresh
        // request.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getVipResouse();
            }
        });
    }

    public void getVipResouse() {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "2");
        params.put("user_id", getUserId_2());
        // The signature covers ver and user_id only, because sign is added to the map after it is
        // computed.
        String sign = SignUtil.sign(params, this);
        params.put("sign", sign);
        OkGo.post(Url.MINE_VIP_RESOUSE).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                // The body is read first as the common envelope to check status; only when status
                // is 1 is it parsed again into the full bean.
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                    tabLayout.setVisibility(View.VISIBLE);
                    VipResouseBean vipRsouseBean = GsonFactory.getSingletonGson().fromJson(s, VipResouseBean.class);
                    list = vipRsouseBean.getData().getMaterials_list().getTitle_list();
                    initViewPager(list);
                    // Picks the first tab whose type equals the requested one. For example, types
                    // [3, 5, 5] with type 5 select page 1, and with no match the pager stays on
                    // page 0.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType() == type) {
                            viewPager.setCurrentItem(i);
                            break;
                        }
                    }
                } else {
                    // Any status other than 1 shows the error state, which offers the reload path
                    // set up in setListener.
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    /**
     * Titles and fragments are built in list order, so index i of the titles, the fragments and
     * the list always refers to the same tab. Each fragment gets the tab's type as text plus its
     * info string.
     */
    private void initViewPager(final List<VipResouseBean.DataBean.MaterialsListBean.TitleListBean> list) {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        String[] titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i).getTitle();
            fragmentArrayList.add(VipResouseFragment.getInstance(String.valueOf(list.get(i).getType()) , list.get(i).getTitle_info()));
        }
        tabLayout.setViewPager(viewPager, titles, VipResouseActivity.this, fragmentArrayList);
        // The page listener below reacts only to later page changes, so the first tab's remind
        // text is set here directly; an empty list leaves it as it is.
        if (list.size() > 0){
            tvRemind.setText(list.get(0).getTitle_info());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // An empty or null info text hides the remind line; otherwise the line is shown
                // with that page's text.
                if (TextUtils.isEmpty( list.get(i).getTitle_info())){
                    tvRemind.setVisibility(View.GONE);
                }else {
                    tvRemind.setText(list.get(i).getTitle_info());
                    tvRemind.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
