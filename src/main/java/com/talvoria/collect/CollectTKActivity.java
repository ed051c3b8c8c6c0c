/*
 * Pages through the questions whose ids arrive in the intent extra "ids", one CollectKTFragment
 * per id, and shows an "n/total" counter in the header. The public setCollect stores the current
 * question in datas and reveals the collect icon. The collect and feedback buttons do nothing
 * while datas is null. Collecting posts to ADD_TK_COLLECTION, sets the icon from the server reply
 * and broadcasts CollectRefreshType. Feedback opens a bottom dialog of error types and posts the
 * checked types and text to TK_FEEDBACK. The font-size button saves a size to preferences and
 * broadcasts QusitionFontSize.
 */
package com.talvoria.collect;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.collect.fragment.CollectKTFragment;
import com.talvoria.mode.AddCollectBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CollectRefreshType;
import com.talvoria.mode.GetTKBean;
import com.talvoria.mode.QusitionFontSize;
import com.talvoria.mode.SiteConfigBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.DialogUtils;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.FontSliderBarDialog;
import com.talvoria.widget.MyXEditText;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CollectTKActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Passed unchanged to every page fragment along with that page's id.
     */
    private String type;
    private String id;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_right)
    TextView tv_ti_hao;
    /**
     * When 1, the page counter in the header is hidden; any other value (default 0) shows it.
     */
    private int search;
    /**
     * Zero-based starting page; the counter displays it plus one.
     */
    private int offset;
    private Dialog bottomDialogFeedBack;
    @BindView(R.id.llFeedBack)
    LinearLayout llFeedBack;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;

    @BindView(R.id.llFontSize)
    LinearLayout llFontSize;

    /**
     * Question data last passed to setCollect. It is null until the first call, and while it is
     * null the collect and feedback clicks are ignored.
     */
    private GetTKBean.DataBean datas;
    @BindView(R.id.iv_iscollect)
    ImageView ivIscollect;
    /**
     * Question ids, one page each. It must be non-null, because ids.size() is called without a
     * check both here and in the adapter.
     */
    private ArrayList<String> ids;
    private static final String TAG = "CollectTKActivity";

    @Override
    protected int setContent() {
        return R.layout.activity_collect_kt;
    }

    @Override
    public boolean defaultTextScale() {
        return false;
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        search = getIntent().getIntExtra("search", 0);
        offset = getIntent().getIntExtra("offset", 0);
        ids = getIntent().getStringArrayListExtra("ids");

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Jumps to the start page once the adapter exists. For example, offset 2 with five ids
        // opens the third page, and the next line shows "3/5".
        viewPager.setCurrentItem(offset);
        setTiCode(offset + 1, ids.size());

        if (search == 1) {
            tv_ti_hao.setVisibility(View.GONE);
        } else {
            tv_ti_hao.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the collect icon on every page change. setCollect shows it again, and
                // datas keeps its previous value until then.
                ivIscollect.setVisibility(View.INVISIBLE);
                setTiCode(position + 1, ids.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The collect click goes through only when isFastClickTime(200) returns false,
                // which throttles repeated taps.
                if (!FastClickUtil.isFastClickTime(200)) {
                    if (null != datas){
                        collectTimu();
                    }
                }

            }
        });
        llFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtil.isFastClick()) {
                    if (null != datas){
                        showFeedBack();
                    }
                }

            }
        });

        llFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog receives the stored size plus one (2 when nothing is stored yet),
                // while sliderBarChange stores the value it gets as is.
                new FontSliderBarDialog(CollectTKActivity.this,
                        new FontSliderBarDialog.SliderBarChangeListener() {
                            @Override
                            public void sliderBarChange(int now) {
                                // The value is saved before it is broadcast, so subscribers that
                                // read the preference see the new size.
                                SharePrefenceUtils.with(App.CONTEXT).writeInt("qusition_fontSize", now);
                                EventBus.getDefault().post(new QusitionFontSize(now));
                            }
                        }, SharePrefenceUtils.with(App.CONTEXT).readInt("qusition_fontSize", 1) + 1).show();
            }
        });

    }

    /**
     * Needs a non-empty user id, otherwise it returns silently. Error types come from the cached
     * "maintab" JSON. The five defaults are used when that list is empty or when parsing or access
     * throws, for example on a missing or malformed cache. A fresh bean list is built on each
     * call, so checked marks from an earlier dialog never carry over.
     */
    private void showFeedBack() {
        if (TextUtils.isEmpty(getUserId_2())) {
            return;
        }
        List<SiteConfigBean.DataBean.FeedbackBean> feedbackBeans = new ArrayList<>();
        try {
            // This local datas is site config and shadows the question field of the same name
            // within this try block.
            SiteConfigBean.DataBean datas = JSON.parseObject(SharePrefenceUtils.with(App.CONTEXT).readString("maintab", ""), SiteConfigBean.DataBean.class);
            if (datas.getFeedback().size() == 0) {
                feedbackBeans.addAll(getFeedDefault());
            } else {
                feedbackBeans.addAll(datas.getFeedback());
            }
        } catch (Exception e) {
            feedbackBeans.addAll(getFeedDefault());
        }
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_question_feedback, null);
        bottomDialogFeedBack = DialogUtils.showBottomDialog(this, viewDialog);
        RecyclerView r = viewDialog.findViewById(R.id.recyclerView);
        // Error types are laid out in a three-column grid.
        r.setLayoutManager(new GridLayoutManager(this, 3));
        BaseQuickAdapter<SiteConfigBean.DataBean.FeedbackBean, BaseViewHolder> feedAdapter = new BaseQuickAdapter<SiteConfigBean.DataBean.FeedbackBean, BaseViewHolder>(R.layout.item_feedback, feedbackBeans) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SiteConfigBean.DataBean.FeedbackBean feedbackBean) {
                baseViewHolder.setText(R.id.tv_ti_hao, feedbackBean.getType());
                // Checked types are drawn with the highlight card and text colours; unchecked ones
                // use the plain colours.
                if (feedbackBean.isChecked()) {
                    ((CardView) baseViewHolder.getView(R.id.cd)).setCardBackgroundColor(getResources().getColor(R.color.mainColor10));
                    baseViewHolder.setTextColor(R.id.tv_ti_hao, getResources().getColor(R.color.tv5));
                } else {
                    ((CardView) baseViewHolder.getView(R.id.cd)).setCardBackgroundColor(getColor(R.color.bg4));
                    baseViewHolder.setTextColor(R.id.tv_ti_hao, getColor(R.color.tv0));
                }
            }
        };
        r.setAdapter(feedAdapter);
        feedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }

                // Selection is multi-choice: a tap flips only the tapped bean's flag, and the
                // whole list is redrawn.
                feedAdapter.getData().get(i).setChecked(!feedAdapter.getData().get(i).isChecked());
                feedAdapter.notifyDataSetChanged();
            }
        });

        ImageView tvFinish = viewDialog.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialogFeedBack.dismiss();
            }
        });

        CardView cdSubmit = viewDialog.findViewById(R.id.cdSubmit);
        cdSubmit.setCardBackgroundColor(getResources().getColor(R.color.tv5));
        ((TextView) viewDialog.findViewById(R.id.tvSubmit)).setTextColor(getResources().getColor(R.color.white));
        MyXEditText ed = viewDialog.findViewById(R.id.ed);
        viewDialog.findViewById(R.id.cdSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(50)) {
                    return;
                }

                // Ids of checked types are gathered in display order and handed to
                // Util.listToString with "," as the separator.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < feedAdapter.getData().size(); i++) {
                    if (feedAdapter.getData().get(i).isChecked()) {
                        list.add(feedAdapter.getData().get(i).getId());
                    }
                }
                String typeIds = Util.listToString(list, ",");
                // Nothing is sent unless at least one type is checked and the description is
                // non-empty; each missing part gets its own toast.
                if (TextUtils.isEmpty(typeIds)) {
                    showToast("请选中错误类型");
                    return;
                }
                if (TextUtils.isEmpty(ed.getTextEx())) {
                    showToast("请描述您的反馈");
                    return;
                }

                // The dialog closes before the request starts, so the loading dialog shown by
                // feedBack is not hidden behind it.
                bottomDialogFeedBack.dismiss();

                feedBack(typeIds, ed.getTextEx());
            }
        });


        bottomDialogFeedBack.show();

    }

    /**
     * Fallback error types with ids "1" to "5", all unchecked.
     */
    private List<SiteConfigBean.DataBean.FeedbackBean> getFeedDefault() {
        List<SiteConfigBean.DataBean.FeedbackBean> feedbackBeans = new ArrayList<>();
        feedbackBeans.add(new SiteConfigBean.DataBean.FeedbackBean("1", "题干错误", false));
        feedbackBeans.add(new SiteConfigBean.DataBean.FeedbackBean("2", "选项错误", false));
        feedbackBeans.add(new SiteConfigBean.DataBean.FeedbackBean("3", "答案错误", false));
        feedbackBeans.add(new SiteConfigBean.DataBean.FeedbackBean("4", "解析错误", false));
        feedbackBeans.add(new SiteConfigBean.DataBean.FeedbackBean("5", "其他", false));
        return feedbackBeans;
    }

    /**
     * Sends feedback for the question in datas. The sign is computed over user_id, id, content and
     * type and added last, so it is not part of its own input. DialogCallback receives
     * loadingDialog, and a status of 1 shows a success toast; anything else shows the server's
     * msg.
     */
    private void feedBack(String typeIds, String textEx) {

        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", String.valueOf(datas.getId()));
        map.put("content", textEx);
        map.put("type", typeIds);
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.TK_FEEDBACK).tag(this).params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            showToast("反馈成功");
                        } else {
                            showToast(baseMode.msg);
                        }
                    }
                });
    }

    /**
     * Toggles the collect state of the question in datas. On success the icon follows the
     * is_collect value in the server reply (0 means not collected), not the local datas.
     */
    public void collectTimu() {

        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", "" + datas.getId());
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.ADD_TK_COLLECTION).tag(this).params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            AddCollectBean addCollectBean = GsonFactory.getSingletonGson().fromJson(s, AddCollectBean.class);


                            if (addCollectBean.getData().getIs_collect() == 0) {
                                ivIscollect.setImageResource(R.drawable.ic_uncollect);
                                showToast("取消收藏成功");
                            } else {
                                ivIscollect.setImageResource(R.drawable.ic_collect);
                                showToast("收藏成功");
                            }
                            // Posts the same "5" key that CollectActivity gives its fifth tab.
                            EventBus.getDefault().post(new CollectRefreshType("5"));
                        } else {
                            // On failure the message is chosen from datas' is_collect: 0 reports a
                            // failed collect, anything else a failed uncollect.
                            if (datas.getIs_collect() == 0) {
                                showToast("收藏失败");
                            } else {
                                showToast("取消收藏失败");
                            }
                        }
                    }
                });
    }


    /**
     * Writes the one-based index and the total in two colours. For example, i=3 and size=10 gives
     * "3" in tv26 followed by "/10" in tv21.
     */
    private void setTiCode(int i, int size) {

        SpanUtils.with(tv_ti_hao)
                .append(String.valueOf(i))
                .setForegroundColor(getColor(R.color.tv26))
                .append(String.format("/%s", size))
                .setForegroundColor(getColor(R.color.tv21))
                .create();
    }

    /**
     * A state adapter: off-screen pages can be destroyed and rebuilt, so getItem creates a new
     * fragment each time. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page in the
     * resumed state.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return CollectKTFragment.getInstance(type, ids.get(position));
        }

        @Override
        public int getCount() {
            return ids.size();
        }
    }

    /**
     * Stores the question for the collect and feedback actions, sets the icon from is_collect (0
     * shows the uncollected drawable) and makes the icon visible again after a page change hid it.
     */
    public void setCollect(GetTKBean.DataBean datas) {
        this.datas = datas;
        if (datas.getIs_collect() == 0) {
            ivIscollect.setImageResource(R.drawable.ic_uncollect);
        } else {
            ivIscollect.setImageResource(R.drawable.ic_collect);
        }
        ivIscollect.setVisibility(View.VISIBLE);

    }
}
