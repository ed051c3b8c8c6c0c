/*
 * Shows one set of subjective questions as swipeable pages, one page per question id. getDetail
 * posts stc_id to one of two endpoints, picked by the from_old_way extra, and setViewPager builds
 * a ZhuguantiDetailFragment for each returned id. The pager then opens at the page whose id
 * matches the returned current id. The collect and share toolbar actions read the loaded bean from
 * the fragment at the current pager item, and the font action stores a size and broadcasts it over
 * EventBus. When the pager's isCanScroll flag is false, the back button and back key ask for
 * confirmation first. Swipe reports from the pager always ask before moving one page.
 */
package com.talvoria.study.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectResponse;
import com.talvoria.mode.SubjectFontSize;
import com.talvoria.mode.SubjectPdfBean;
import com.talvoria.study.fragment.ZhuguantiDetailFragment;
import com.talvoria.study.mode.ZhuGuanAllBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.FileUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.ShareUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.FileShareDialog;
import com.talvoria.widget.FontSliderBarDialog;
import com.talvoria.widget.NoScrollViewPages;
import com.talvoria.widget.TextRemindTitleDialog;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 主管题详情
 */
public class ZhuGuanTiActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;//分享
    @BindView(R.id.rlFontSize)
    RelativeLayout rlFontSize;//字号
    @BindView(R.id.llCollect)
    LinearLayout llCollect;//收藏
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvPostion)
    TextView tvPostion;
    @BindView(R.id.tvTotle)
    TextView tvTotle;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.viewPager)
    NoScrollViewPages viewPager;

    /**
     * Read from the "id" extra, sent as stc_id in the detail request and handed unchanged to every
     * page fragment; a null extra is sent through Util.isEmptyString.
     */
    private String stc_id;
    private String parentTitle, childTitle;
    private static final String TAG = "ZhuGuanTiActivity";
    /**
     * Replaced by a new list on every successful load; the adapter holds this same list.
     */
    private ArrayList<ZhuguantiDetailFragment> fragments;
    private FileShareDialog fileShareDialog;
    private TextRemindTitleDialog switchQuestionDialog;
    private TextRemindTitleDialog backConfirmDialog;
    private MyAdapter pagerAdapter;
    /**
     * Set to the position last reported by onPageSelected.
     */
    private int lastFragmentPosition;
    /**
     * True picks STUDY_TM_DETAILS and TK_PDF; false (the default) picks the AI_ variants of both
     * endpoints.
     */
    private boolean fromOldWay = false;//是否旧方式进入
    @Override
    protected int setContent() {
        return R.layout.activity_zhuguan_ti;
    }

    @Override
    protected void initData() {
        stc_id = getIntent().getStringExtra("id");
        parentTitle = getIntent().getStringExtra("parentTitle");
        childTitle = getIntent().getStringExtra("childTitle");
        fromOldWay = getIntent().getBooleanExtra("from_old_way", false);
        // getDetail only starts an asynchronous request, so the next line runs first and the pager
        // starts with swiping enabled.
        getDetail();
        setViewPagerScrollable(true);
    }

    /**
     * viewPager is null before view binding and after unbind clears it, so the call is ignored
     * then.
     */
    public void setViewPagerScrollable(boolean isTrue) {
        if (viewPager == null) return;
        viewPager.setCanScroll(isTrue);
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // A reload repeats the whole request, and a success rebuilds every page and
                // adapter.
                getDetail();
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A locked pager means the user may have an unsubmitted answer, so leaving goes
                // through the confirm dialog; otherwise the activity closes at once.
                if (!viewPager.isCanScroll) {
                    showBack();
                } else {
                    finish();

                }
            }
        });


        viewPager.setScrollListener(new NoScrollViewPages.ScrollListener() {
            @Override
            public void scrollDic(int dir) {
                // Swipe reports that FastClickUtil judges too close together (500 ms window) are
                // dropped, so a single gesture raises at most one dialog.
                if (FastClickUtil.isFastLoginTime(500)) {
                    return;
                }
                // The listeners below read the switchQuestionDialog field, not a local. An older dialog must be
                // closed before the field is replaced, or it would be left on screen with buttons
                // that act on the new one.
                if(switchQuestionDialog != null && switchQuestionDialog.isShowing()) {
                    switchQuestionDialog.dismiss();
                }
                switchQuestionDialog = new TextRemindTitleDialog.Builder(ZhuGuanTiActivity.this)
                        .setTitleText("提示")
                        .setContextText("您要的作答未提交，确定切换题目？")
                        .setCancleText("取消").setConfiredText("确认")
                        .setCancleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switchQuestionDialog.dismiss();
                            }
                        }).setConfiredListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (FastClickUtil.isFastLoginTime(50)) {
                                    return;
                                }
                                switchQuestionDialog.dismiss();
                                // The position is read when the user confirms, not when the swipe
                                // was reported.
                                int curPosition = viewPager.getCurrentItem();

                                // Only TORIGHT moves forward; every other direction value moves
                                // back. For example, with 5 pages at index 4, a right swipe shows
                                // the last-question toast instead of moving.
                                if (dir ==NoScrollViewPages.DIR.TORIGHT.ordinal() ) {
                                    if(curPosition < viewPager.getAdapter().getCount() - 1) {
                                        viewPager.setCurrentItem(curPosition + 1, true);
                                    } else{
                                        Util.showToast("已到最后一题了！");
                                    }
                                } else {
                                    if(curPosition > 0) {
                                        viewPager.setCurrentItem(curPosition - 1, true);
                                    } else {
                                        Util.showToast("已到第一题了！");
                                    }
                                }
                            }
                        }).build();
                switchQuestionDialog.show();
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first successful load there is no adapter or page, so the tap is
                // ignored.
                if (pagerAdapter == null) return;
                if (pagerAdapter.fragments.size() <= 0) return;
                ZhuguantiDetailFragment zhuguantiDetailFragment =
                        (ZhuguantiDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());

                if (zhuguantiDetailFragment == null) return;
                if (zhuguantiDetailFragment.zhuGuanAllBean == null) return;
                QTPointUtil.getInstance().discussPgCollect(Util.isEmptyString(zhuguantiDetailFragment.zhuGuanAllBean.data.id));

                toCollect(zhuguantiDetailFragment.zhuGuanAllBean);
            }
        });
        rlFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FontSliderBarDialog(ZhuGuanTiActivity.this, new FontSliderBarDialog.SliderBarChangeListener() {
                    @Override
                    public void sliderBarChange(int textSize) {
                        // The chosen size is stored under font_news_textsize before broadcasting,
                        // so pages created later can read it too.
                        SharePrefenceUtils.with(App.CONTEXT).writeInt("font_news_textsize", textSize);
                        EventBus.getDefault().post(new SubjectFontSize(textSize));
                    }
                }, SharePrefenceUtils.with(App.CONTEXT).readInt("font_news_textsize", 1) + 1).show();
            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps within FastClickUtil's window are ignored, so only one share
                // dialog opens.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (pagerAdapter == null) return;
                if (pagerAdapter.fragments.size() <= 0) return;
                ZhuguantiDetailFragment zhuguantiDetailFragment =
                        (ZhuguantiDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());

                if (zhuguantiDetailFragment == null) return;
                if (zhuguantiDetailFragment.zhuGuanAllBean == null) return;
                if (zhuguantiDetailFragment.zhuGuanAllBean.data == null) return;

                QTPointUtil.getInstance().discussPgShare(zhuguantiDetailFragment.zhuGuanAllBean.data.id);


                // The callbacks capture this fragment, so the file shared is for the page current
                // when the dialog opened, even if the pager has moved since.
                fileShareDialog = new FileShareDialog(ZhuGuanTiActivity.this, new FileShareDialog.CallBackListener() {
                    @Override
                    public void shareQQ() {
                        // 0 selects QQ and 1 selects WeChat in toLoad.
                        downloadWord(0, zhuguantiDetailFragment.zhuGuanAllBean.data.id, zhuguantiDetailFragment.zhuGuanAllBean.data);
                        fileShareDialog.dismiss();
                    }

                    @Override
                    public void shareWX() {
                        downloadWord(1, zhuguantiDetailFragment.zhuGuanAllBean.data.id, zhuguantiDetailFragment.zhuGuanAllBean.data);
                        fileShareDialog.dismiss();
                    }

                    @Override
                    public void cancle() {
                        fileShareDialog.dismiss();
                    }
                });
                fileShareDialog.show();
            }
        });
    }

    public void showShareImage() {
        rlShare.setVisibility(View.VISIBLE);

    }

    /**
     * A new dialog is built on every call, and the backConfirmDialog field always points to the latest
     * one.
     */
    private void showBack() {
        backConfirmDialog = new TextRemindTitleDialog.Builder(ZhuGuanTiActivity.this)
                .setTitleText("提示")
                .setContextText("您的作答，未提交，确定返回？")
                .setCancleText("取消").setConfiredText("确认")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backConfirmDialog.dismiss();
                    }
                }).setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtil.isFastLoginTime(100)) {
                            return;
                        }
                        backConfirmDialog.dismiss();
                        finish();
                    }
                }).build();
        backConfirmDialog.show();
    }

    /**
     * 收藏
     */
    private void toCollect(ZhuGuanAllBean zhuGuanAllBean) {
        // The same request both adds and removes a collection. The server's returned is_collect
        // decides the new local flag and icon; the local flag is not flipped on its own.
        loadingDialog.show();

        Map map = new HashMap();
        map.put("user_id", getUserId_2());
        map.put("id", Util.isEmptyString(zhuGuanAllBean.data.id));
        // The signature is computed over the map as it stands, so it must be added after user_id
        // and id and must not cover itself.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.ADD_SUBJECTIVE_TK_COLLECTION)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CollectResponse collectResponse = GsonFactory.getSingletonGson().fromJson(s, CollectResponse.class);

                        if (collectResponse.status == 1) {
                            if (collectResponse.data.is_collect == 0) {
                                zhuGuanAllBean.data.is_collect = 0;
                                ivCollect.setImageResource(R.drawable.ic_uncollect);
                                showToast("取消收藏成功");
                            } else {
                                zhuGuanAllBean.data.is_collect = 1;
                                ivCollect.setImageResource(R.drawable.ic_collect);
                                showToast("收藏成功");
                            }
                        } else {
                            // When the request fails, the local flag is unchanged, so it tells
                            // which action failed: 0 means adding failed and 1 means removing
                            // failed.
                            if (zhuGuanAllBean.data.is_collect == 0) {
                                showToast("收藏失败");
                            } else {
                                showToast("取消收藏失败");
                            }
                        }
                    }
                });
    }


    /**
     * @param type  0: QQ好友,1微信朋友
     * @param id,
     * @param dataBean 文件下载后分享
     */
    private void downloadWord(int type, String id, ZhuGuanAllBean.DataBean dataBean) {
        // Delegates unchanged to toLoad; type 0 shares to QQ and any other value to WeChat.
        toLoad(type, id, dataBean);
    }

    private void toLoad(final int shareType, String id, ZhuGuanAllBean.DataBean dataBean) {
        // Runs before the request starts, so it happens even if the download then fails.
        deleteShareFile();
        String url = Url.TK_PDF;
        // The loading dialog cannot be cancelled during the two-step request-then-download, and
        // each failure path dismisses it explicitly.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("下载中");
        loadingDialog.show();

        Map map = new HashMap();
        map.put("user_id", getUserId_2());
        map.put("id", Util.isEmptyString(id));

        // The endpoint is chosen before signing; only the map entries are signed, not the URL.
        if (!fromOldWay) {
            url = Url.AI_TK_PDF;
        }
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(url)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {

                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(str, BaseMode.class);

                        if (baseMode.status == 1) {
                            // The body is parsed twice: first as BaseMode to check status, then as
                            // SubjectPdfBean, whose data is the URL of the file to download.
                            SubjectPdfBean subjectPdfBean = GsonFactory.getSingletonGson().fromJson(str, SubjectPdfBean.class);
                            // The name is the question title plus "." and the extension from
                            // Util.getFileType on the URL; an empty title is replaced by the
                            // current time in milliseconds. The name is then passed through
                            // FileUtils.replacelllegalChar before use.
                            String pdfname = StringUtils.isEmpty(dataBean.title) ? System.currentTimeMillis() + "." + Util.getFileType(subjectPdfBean.data) : dataBean.title + "." + Util.getFileType(subjectPdfBean.data);
                            OkGo.get(subjectPdfBean.data)
                                    .tag(this)
                                    .execute(new FileCallback(Util.getShareFileDir(ZhuGuanTiActivity.this), FileUtils.replacelllegalChar(pdfname)) {
                                        @Override
                                        public void onSuccess(File file, Call call, Response response) {
                                            // FileCallback is not a DialogCallback, so the loading
                                            // dialog shown before the first request is closed here
                                            // by hand.
                                            loadingDialog.dismiss();
                                            // The saved file is passed to Util.scanFile before it
                                            // is handed to the share intent.
                                            Util.scanFile(ZhuGuanTiActivity.this,file.getAbsolutePath());

                                            // shareType 0 goes to QQ; every other value goes to
                                            // WeChat.
                                            if (shareType == 0) {
                                                ShareUtils.shareQQFriend(ZhuGuanTiActivity.this, file);
                                            } else {
                                                ShareUtils.shareWechatFriend(ZhuGuanTiActivity.this, file);
                                            }


                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            loadingDialog.dismiss();
                                            showToast("下载失败");
                                        }
                                    });
                        } else {
                            // A status other than 1 ends the flow without a download and shows the
                            // same failure toast as a network error.
                            loadingDialog.dismiss();
                            showToast("下载失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        showToast("下载失败");

                    }
                });
    }

    private void getDetail() {

        // Same endpoint choice as toLoad: the AI_ endpoint unless from_old_way was set.
        String url = Url.STUDY_TM_DETAILS;
        if (!fromOldWay) {
            url = Url.AI_STUDY_TM_DETAILS;
        }
        // The LoadDataLayout shows its loading state until one of the callbacks sets SUCCESS or
        // ERROR.
        ldl.setStatus(LoadDataLayout.LOADING);//加载中
        Map map = new HashMap();

        map.put("user_id", getUserId_2());
        map.put("stc_id", Util.isEmptyString(stc_id));
        // type and ver are fixed values sent with every detail request; sign is added last so it
        // covers them.
        map.put("type", String.valueOf(1));
        map.put("ver", "2");
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(url)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Any exception thrown while parsing or building the pages, such as a body
                        // with no data or ids, ends in the ERROR state instead of crashing.
                        try {
                            BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                            if (baseMode.status == 1) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);//加载成功
                                ZhuGuanAllBean mData = GsonFactory.getSingletonGson().fromJson(s, ZhuGuanAllBean.class);

                                List<String> idList = mData.data.ids;

                                // Pages must exist before setCurrentItem, or the start index would
                                // fall outside an empty adapter.
                                setViewPager(idList);
                                //计算开始查看的viewpager的position
                                int startPosition = 0;
                                // Finds the first index whose id equals the current id; if none
                                // matches, paging starts at 0. For example, ids [a, b, c] with
                                // current id b gives 1.
                                for (int i = 0; i < idList.size(); i++) {
                                    // The inner try skips an entry whose equals call throws, such
                                    // as a null id, and goes on to the next entry.
                                    try {
                                        if (idList.get(i).equals(mData.data.id)) {
                                            startPosition = i;

                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                viewPager.setCurrentItem(startPosition);
                                // The total is shown as "/N", next to the 1-based position set in
                                // onPageSelected.
                                tvTotle.setText("/" + String.format("%s", idList.size()));
                                tvType.setText(childTitle);
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);//加载失败
                            }
                        } catch (Exception e) {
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

    /**
     * Builds a new fragment list and a new adapter on each call, so a reload replaces every page.
     * A page-change listener is also added on each call.
     */
    private void setViewPager(List<String> idList) {
        fragments = new ArrayList<>();
        for (int i = 0; i < idList.size(); i++) {
            //stc_id 不变，每页对应一个题目 id
            ZhuguantiDetailFragment zhuguantiDetailFragment = ZhuguantiDetailFragment.getInstance(stc_id, idList.get(i));
            fragments.add(zhuguantiDetailFragment);
        }

        pagerAdapter = new MyAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are shown 1-based; for example, index 0 shows "1".
                tvPostion.setText(String.valueOf(position + 1));
                // The icon is reset to uncollected on each page change, until setZhuGuanData sets
                // it from that page's data.
                ivCollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
                lastFragmentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only while the pager is locked: back opens the confirm dialog, and super is skipped so
        // the key does not close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && !viewPager.isCanScroll) {
            showBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the collect icon from is_collect (1 means collected). Share is shown when
     * total_free_times is absent or vip_state is 1 or 3, and hidden for any other state; for
     * example, vip_state 2 hides it.
     */
    public void setZhuGuanData(ZhuGuanAllBean.DataBean dataBean) {
        if (dataBean.is_collect == 1) {
            ivCollect.setImageDrawable(getDrawable(R.drawable.ic_collect));
        } else {
            ivCollect.setImageDrawable(getDrawable(R.drawable.ic_uncollect));
        }

        //分享按钮按 total_free_times 里面的 vip_state 显示
        if (dataBean.total_free_times == null || dataBean.total_free_times.vip_state == 1
                || dataBean.total_free_times.vip_state == 3) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
    }

    /**
     * Serves pages from the list it was given. As a FragmentStatePagerAdapter, it keeps only
     * nearby pages attached and saves the state of the others. getItem hands back the same
     * instance each time, not a new fragment.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {

        /**
         * Shadows the activity's field of the same name; setViewPager passes the same list to
         * both.
         */
        private ArrayList<ZhuguantiDetailFragment> fragments;


        public MyAdapter(FragmentManager fm, ArrayList<ZhuguantiDetailFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }



    }


}
