/*
 * Loads a top-level book category's sub-categories and shows them as a vertical tab list, with one
 * BookOtherDetailFragment per sub-category in the frame beside the tabs. lazyInit sends the first
 * request once, and the reload listener repeats it after an error. A successful response builds
 * the titles and child fragments, adds the first child, then installs the tab adapter. Selecting a
 * tab swaps the frame's content to the matching child through the child fragment manager, which is
 * fetched again if it has been destroyed.
 */
package com.talvoria.fragment.book;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseLazyListFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.BookOtherBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.verticaltab.TabAdapter;
import com.talvoria.widget.verticaltab.TabView;
import com.talvoria.widget.verticaltab.VerticalTabLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BookOtherFragment extends BaseLazyListFragment {

    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.tablayout)
    VerticalTabLayout tabLayout;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    /**
     * Tab titles, parallel by index to fragments; both are rebuilt by every successful response.
     */
    private String[] mTitle;
    private String type;
    public static final String TYPE = "type";
    private ArrayList<Fragment> fragments;
    private FragmentManager childFragmentManager;
    /**
     * Makes lazyInit request only the first time; later visits keep the loaded tabs.
     */
    private boolean isFirstLoad = true;
    private static final String TAG = "BookOtherFragment";

    public static BookOtherFragment getInstance(String type) {
        BookOtherFragment fragment = new BookOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void lazyInit() {
        if (isFirstLoad) {
            ldl.setStatus(LoadDataLayout.LOADING);
            getData();
            isFirstLoad = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_other;
    }

    @Override
    protected void addListeners() {
    }

    @Override
    protected void init() {
        // The arguments are read without a null check, so the fragment must be created through
        // getInstance.
        type = getArguments().getString(TYPE);
        childFragmentManager = getChildFragmentManager();

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // When FastClickUtil.isFastClick() reports true, the tap is dropped and no request
                // is sent.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tabView, int position) {
                //childFragmentManager被关闭的情况
                if (childFragmentManager.isDestroyed()) {
                    childFragmentManager = getChildFragmentManager();
                }
                // replace removes the child currently in the frame and shows the one at the tab's
                // index. mTitle and fragments both take their size from left_cate, so every tab
                // index has a fragment.
                childFragmentManager.beginTransaction().replace(R.id.framelayout, fragments.get(position)).commit();
                String title = tabView.getTabView().getTitle().getContent();
                QTPointUtil. getInstance(). bkClubFirSecondType(title);
            }

            @Override
            public void onTabReselected(TabView tabView, int position) {

            }
        });
    }


    /**
     * 数据请求
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("cid", type);
        // No page is sent: only left_cate, bottom_cate and search_list are read from this
        // response.
        map.put("sign", SignUtil.sign(map, getActivity()));

        OkGo.<String>post(Url.CATE_BOOK_LIST)
                .tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                            BookOtherBean bookOtherBean = GsonFactory.getSingletonGson().fromJson(s, BookOtherBean.class);
                            // Example: three left_cate entries give three titles and three
                            // children. Every child gets the same bottom_cate and search_list
                            // instances and differs only in the cid taken from its left_cate
                            // entry. No book rows are passed, so each child loads its own.
                            mTitle = new String[bookOtherBean.data.left_cate.size()];
                            fragments = new ArrayList<>();
                            for (int i = 0; i < bookOtherBean.data.left_cate.size(); i++) {
                                mTitle[i] = bookOtherBean.data.left_cate.get(i).name;
                                if (i == 0) {
                                    fragments.add(BookOtherDetailFragment.getInstance(String.valueOf(bookOtherBean.data.left_cate.get(i).id), bookOtherBean.data.bottom_cate, null, bookOtherBean.data.search_list));
                                } else {
                                    fragments.add(BookOtherDetailFragment.getInstance(String.valueOf(bookOtherBean.data.left_cate.get(i).id), bookOtherBean.data.bottom_cate, null, bookOtherBean.data.search_list));
                                }
                            }
                            //childFragmentManager被关闭的情况
                            if (childFragmentManager.isDestroyed()) {
                                childFragmentManager = getChildFragmentManager();
                            }
                            if (fragments.size() > 0) {
                                // Only the first child is added here; the others are attached when
                                // their tab is selected. commitAllowingStateLoss lets the add go
                                // through even if the response arrives after the host saved its
                                // state, where commit would throw.
                                childFragmentManager.beginTransaction().add(R.id.framelayout, fragments.get(0)).commitAllowingStateLoss();
                            }
                            // EMPTY is used when the response has no categories.
                            if (fragments.size() == 0) {
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                            // The tab count follows mTitle; each title is drawn at 13sp converted
                            // to pixels on the bg1 background, with no icon or badge.
                            tabLayout.setTabAdapter(new TabAdapter() {
                                @Override
                                public int getCount() {
                                    return mTitle.length;
                                }

                                @Override
                                public TabView.TabTitle getTitle(int position) {
                                    return new TabView.TabTitle.Builder()
                                            .setContent(mTitle[position])
                                            .setTextSize(ConvertUtils.sp2px(13))
                                            .build();
                                }

                                @Override
                                public int getBackground(int position) {
                                    return mContext.getColor(R.color.bg1);
                                }

                                @Override
                                public TabView.TabIcon getIcon(int position) {
                                    return null;
                                }

                                @Override
                                public TabView.TabBadge getBadge(int position) {
                                    //加小红点或者未读数等等
                                    return null;
                                }
                            });
                        } else {
                            // A status other than 1 shows the error view, whose reload listener
                            // repeats this request.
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
}
