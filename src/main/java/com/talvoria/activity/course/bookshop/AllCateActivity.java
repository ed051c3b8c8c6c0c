/*
 * Shows every book category as a page behind a sliding tab bar. One signed POST to the book list
 * endpoint returns the categories. initViewPager then builds a pager whose pages are
 * AllBookFragment instances, each set to a category id and titled with the category name.
 * Tab-select and page-change listeners restyle the titles so the selected one is larger. The
 * adapter records the page currently shown in currentFragment.
 */
package com.talvoria.activity.course.bookshop;

import android.graphics.Typeface;
import android.view.ViewGroup;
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
import com.talvoria.fragment.AllBookFragment;
import com.talvoria.mode.BookHomeResponse;
import com.talvoria.mode.NewsCateTitlesResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 全部
 */

public class AllCateActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Categories from the reply. It stays null until a successful load, and until then the pager
     * adapter reports zero pages.
     */
    private List<BookHomeResponse.DataBean.BookCateBean> book_cate;
    private List<NewsCateTitlesResponse.Titles> titles;
    AllBookFragment currentFragment;

    @Override
    protected void initData() {
        tvTitle.setText("全部");
        // The dialog is dismissed from the adapter's getItem, that is, once the first
        // category page is built, or when the book list request does not succeed.
        loadingDialog.show();
        getBookList();
    }

    @Override
    protected void setListener() {
        // Runs on a tab tap. The page listener below runs the same restyling on swipes, so titles
        // update either way.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                int tabCount = tab.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TextView textView = tab.getTitleView(i);
                    // The first pass clears the bold weight and size that initViewPager gave tab
                    // 0. After that, only sizes change: 17 for the selected title, 15 for all
                    // others.
                    if (i == 0) {
                        setNormal();
                    }
                    if (i == position) {
                        textView.setTextSize(17);
                    } else {
                        textView.setTextSize(15);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int tabCount = tab.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TextView textView = tab.getTitleView(i);
                    if (i == 0) {
                        setNormal();
                    }
                    if (i == position) {
                        textView.setTextSize(17);
                    } else {
                        textView.setTextSize(15);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 获取图书分类
     */
    public void getBookList() {
        Map<String, String> PostParams = new HashMap<String, String>();
        PostParams.put("user_id", getUserId_2());
        // Asks for page 1 with category id 0; of the reply, only the category list is kept here.
        PostParams.put("book_cat_id", "0");
        PostParams.put("page", "1");
        // The sign is added last so it is computed over the three parameters already in the map.
        PostParams.put("sign", SignUtil.sign(PostParams, this));
        OkGo.post(Url.BOOK_LIST).params(PostParams).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                BookHomeResponse bookHomeResponse = GsonFactory.getSingletonGson().fromJson(s, BookHomeResponse.class);
                if (bookHomeResponse.status == 1) {
                    book_cate = bookHomeResponse.data.book_cate;
                    // book_cate must be assigned before initViewPager, because the adapter reads
                    // it for count, titles and category ids.
                    initViewPager();
                } else {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }


    private void initViewPager() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // The offscreen limit equals the category count, so the pager builds and keeps every page.
        // With 5 categories the limit is 5, and no page is rebuilt when switching tabs.
        vp.setOffscreenPageLimit(book_cate.size());
        tab.setViewPager(vp);
        // Tab 0 starts selected and is styled by hand, larger and bold, because the listeners only
        // restyle titles when the selection changes.
        tab.setCurrentTab(0);
        TextView titleView = tab.getTitleView(0);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setNormal() {
        TextView titleView = tab.getTitleView(0);
        titleView.setTextSize(15);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }


    @Override
    protected int setContent() {
        return R.layout.activity_allcate;
    }


    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            AllBookFragment fragment = new AllBookFragment();
            fragment.setId(book_cate.get(position).book_cat_id);
            loadingDialog.dismiss();
            return fragment;
        }

        @Override
        public int getCount() {
            return book_cate == null ? 0 : book_cate.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return book_cate.get(position).name;
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (AllBookFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

}
