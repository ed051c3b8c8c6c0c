/*
 * Shows member benefit categories as tabs over a ViewPager. init and the reload listener both call
 * getVipResouse, which posts the signed user id to Url.MINE_VIP_RESOUSE; on status 1 the title
 * list from the response builds one page per entry, a TicketsFragment for type 7 and a
 * VipResouseFragment with the type and title_info for the rest. indexType is read when the pages
 * are built, so setIndexType must run before the response arrives to choose the opening page.
 * tvRemind shows the title_info of the chosen entry, and onResume and onPause report page start
 * and stop through QTPointUtil.
 */
package com.talvoria.activity.mine.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.vip.fragment.TicketsFragment;
import com.talvoria.activity.mine.vip.fragment.VipResouseFragment;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.VipResouseBean;
import com.talvoria.utils.QTPointUtil;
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

public class MemberBenefitsFragment extends BaseFragment {

    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tvRemind)
    TextView tvRemind;

    /**
     * Title entries from the last successful response, in the same order as the pages and tabs
     * built from them.
     */
    private List<VipResouseBean.DataBean.MaterialsListBean.TitleListBean> list;

    //默认值-1  大于等于0时选中对应type的页面
    private int indexType = -1;

    /**
     * Has effect only if called before initViewPager runs; a later call does not move the pager.
     */
    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    @Override
    protected void init() {
        // getVipResouse does not set LOADING itself, so each caller sets it before the request.
        ldl.setStatus(LoadDataLayout.LOADING);
        getVipResouse();
    }

    @Override
    protected void addListeners() {
        ldl.setOnReloadListener((view, status) -> {
            ldl.setStatus(LoadDataLayout.LOADING);
            getVipResouse();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_benefits;
    }

    @Override
    public void onResume() {
        super.onResume();
        QTPointUtil.rightsVipPgStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        QTPointUtil.rightsVipPgStop();
    }

    /**
     * 给viewpager加载数据
     */
    public void getVipResouse() {
        // Only ver and user_id are signed; sign is added after it is computed from them.
        Map<String, String> args = new HashMap<>();
        args.put("ver", "2");
        args.put("user_id", getUserId());
        String sign = SignUtil.sign(args, mContext);
        args.put("sign", sign);
        OkGo.<String>post(Url.MINE_VIP_RESOUSE)
                .tag(this)
                .params(args)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Status 1 shows the tabs. Any other status sets the same ERROR status
                        // used for network errors.
                        if (baseMode.status == 1) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            tabLayout.setVisibility(View.VISIBLE);
                            VipResouseBean vipResouseBean = GsonFactory.getSingletonGson().fromJson(s, VipResouseBean.class);
                            // The same body is parsed again into VipResouseBean, and title_list is
                            // taken from data.materials_list.
                            list = vipResouseBean.getData().getMaterials_list().getTitle_list();
                            initViewPager(list);
                        } else {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    private void initViewPager(List<VipResouseBean.DataBean.MaterialsListBean.TitleListBean> list) {
        // Pages and titles come from one pass, so index i of mFragments, mTitles and list is the
        // same entry; a list of type 3 then type 7 yields a VipResouseFragment then a
        // TicketsFragment.
        List<Fragment> mFragments = new ArrayList<>();
        final String[] mTitles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            mTitles[i] = (list.get(i).getTitle());
            if (list.get(i).getType() == 7) {
                mFragments.add(new TicketsFragment());//卡券单独样式
            } else {
                mFragments.add(VipResouseFragment.getInstance(String.valueOf(list.get(i).getType()), list.get(i).getTitle_info()));
            }
        }
        // Pages are held by this fragment's child fragment manager, and the tab strip takes its
        // labels from mTitles.
        viewPager.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        tabLayout.setViewPager(viewPager, mTitles);
        // The first entry's text is set at start, or the matching entry's text on a jump to
        // indexType. Unlike the page listener, an empty title_info here does not hide the view.
        if (list.size() > 0) {
            tvRemind.setText(list.get(0).getTitle_info());
        }
        // Only the first entry whose type equals indexType is selected; with no match the pager
        // stays on page 0 with the first entry's text.
        if (indexType >= 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == indexType) {
                    viewPager.setCurrentItem(i);
                    tvRemind.setText(list.get(i).getTitle_info());
                    break;
                }
            }
        }
        // The listener is added after setCurrentItem, so the jump to indexType does not fire it
        // and records no segment click; tvRemind is set in the loop above.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position indexes the list passed in, whose order matches the pages built above.
                String titleInfo = list.get(position).getTitle_info();
                if (TextUtils.isEmpty(titleInfo)) {
                    tvRemind.setVisibility(View.GONE);
                } else {
                    tvRemind.setText(titleInfo);
                    tvRemind.setVisibility(View.VISIBLE);
                }
                // Each page change after setup reports the newly shown tab title.
                QTPointUtil.getInstance().rightsVipSegmentClick(list.get(position).getTitle());
            }
        });
    }


    /**
     * Serves a fixed list of pages; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible
     * page reach RESUMED while the others stop at STARTED.
     */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final String[] titles;

        public InnerPagerAdapter(FragmentManager fragmentManager, List<Fragment> mFragments, String[] mTitles) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragments = mFragments;
            titles = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles and fragments come from the same loop, so they have equal length and matching
            // positions.
            return titles[position];
        }

    }
}
