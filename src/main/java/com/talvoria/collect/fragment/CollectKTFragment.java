/*
 * Shows one objective question by id: its title, its options with the correct ones highlighted,
 * the answer text and an HTML-rendered explanation. getInstance puts type and id into the
 * arguments, and init reads them, applies the stored font size and builds the option adapter.
 * getTitle fetches the question; it runs from init when the user id is empty, otherwise from every
 * onResume, and also from pull-to-refresh and the load layout's reload. On success the question is
 * also passed to a hosting CollectTKActivity. QusitionFontSize events from EventBus restyle the
 * text.
 */
package com.talvoria.collect.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.collect.CollectTKActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.GetTKBean;
import com.talvoria.mode.QusitionFontSize;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FontUtils;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectKTFragment extends BaseFragment {

    private static final String TAG = "CollectKTFragment";
    /**
     * Argument keys shared by getInstance and init.
     */
    public static final String TIMU_ID = "timu_id";
    public static final String TYPE = "type";
    private String id,type;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle; //题目
    @BindView(R.id.right_answer)
    TextView right_answer; //答案
    @BindView(R.id.tv_daan_title)
    TextView tv_daan_title;//答案解析标题
    @BindView(R.id.tv_daan_explain)
    TextView webView; //答案解析
    @BindView(R.id.cdDaan)
    CardView cdDaan; //答案解析
    @BindView(R.id.ll_daan)
    LinearLayout ll_daan; //答案解析
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    private BaseQuickAdapter<GetTKBean.DataBean.OptionsBean,BaseViewHolder> adapter;
    /**
     * The last successful response, or null while nothing has loaded; the failure paths check it
     * to choose between ERROR and SUCCESS.
     */
    private GetTKBean data;
    /**
     * Comma-separated correct options, split for each row in convert, so it must be set before the
     * adapter gets data.
     */
    private String option_answer;

    /**
     * notifyDataSetChanged rebinds the rows, but convert reads the size stored in preferences, not
     * fontSize.fontType. Only the three views below take the event's value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(QusitionFontSize fontSize){
        if (adapter != null)adapter.notifyDataSetChanged();
        FontUtils.setFont14TextSize(webView,fontSize.fontType);
        FontUtils.setFont15TextSize(tv_daan_title,fontSize.fontType);
        FontUtils.setFont15TextSize(tvTitle,fontSize.fontType);
    }

    /**
     * Arguments go through a Bundle so init can read them with getArguments.
     */
    public static CollectKTFragment getInstance(String type, String id){
        CollectKTFragment instance = new CollectKTFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE,type);
        bundle.putString(TIMU_ID,id);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_kt;
    }

    @Override
    protected void init() {
        // Defaults to 1 when no size has been stored.
        int fontSize = SharePrefenceUtils.with(mContext).readInt("qusition_fontSize",1);
        FontUtils.setFont14TextSize(webView,fontSize);
        FontUtils.setFont15TextSize(tv_daan_title,fontSize);
        FontUtils.setFont15TextSize(tvTitle,fontSize);
        id = getArguments().getString(TIMU_ID);
        type = getArguments().getString(TYPE);
        // Only one question is shown, so only pull-to-refresh stays enabled.
        smartRefreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<GetTKBean.DataBean.OptionsBean, BaseViewHolder>(R.layout.item_daan,
                new ArrayList<GetTKBean.DataBean.OptionsBean>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GetTKBean.DataBean.OptionsBean item) {
               int fontSize = SharePrefenceUtils.with(getContext()).readInt("qusition_fontSize",1);
                FontUtils.setFont14TextSize((TextView) holder.getView(R.id.tv_xuhao),fontSize);
                FontUtils.setFont14TextSize((TextView) holder.getView(R.id.tv_content),fontSize);
                //如果选项是答案--改变背景
                String[] split = option_answer.split(",");
                //字体，背景
                holder.setTextColor(R.id.tv_xuhao,mContext.getColor(R.color.tv2))
                        .setBackgroundResource(R.id.tv_xuhao,R.drawable.ic_circle_white);
                // Each row is first reset to the white style above, because view holders are
                // reused. A row then turns green only on an exact match. For example, with "A,C",
                // rows A and C are green and B stays white; "A, C" would not match C, because the
                // piece is " C".
                for (int i = 0; i < split.length; i++) {
                    if (item.getOption().equals(split[i])){
                        holder.setTextColor(R.id.tv_xuhao,mContext.getResources().getColor(R.color.white))
                                .setBackgroundResource(R.id.tv_xuhao,R.mipmap.ic_circle_green);
                    }
                }
                holder.setText(R.id.tv_xuhao,item.getOption())
                        .setText(R.id.tv_content,item.getTitle());
            }
        });

        // An empty user id loads here once; otherwise onResume loads, and it does so again on
        // every resume.
        if (TextUtils.isEmpty(getUserId())) getTitle();

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // LOADING is set before fetching again, and the request then moves it to SUCCESS
                // or ERROR.
                ldl.setStatus(LoadDataLayout.LOADING);
                getTitle();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getUserId())) getTitle();
    }

    /**
     * Signs user_id and id and posts them; the response fills every view and the load state.
     */
    private void getTitle() {
        loadingDialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("user_id",getUserId());
        map.put("id",id);
        map.put("sign", SignUtil.sign(map,mContext));
        OkGo.<String>post(Url.GET_TK)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(getContext(),loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Runs before the status check, so the refresh indicator stops on any response.
                smartRefreshLayout.finishRefresh();
                //首先判断status
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    data = GsonFactory.getSingletonGson().fromJson(s, GetTKBean.class);
                    // Set before replaceData, which binds rows that split this value.
                    option_answer = data.getData().getOption_answer();
                    tvTitle.setText(Util.isEmptyString(data.getData().getTitle()));
                    adapter.replaceData(data.getData().getOptions());
                    right_answer.setText(Util.isEmptyString(data.getData().getOption_answer()));
                    initDaanExplain(data.getData().getAnswer_explain());
                    // The answer card appears only after a successful load.
                    cdDaan.setVisibility(View.VISIBLE);
                    // Only a CollectTKActivity host receives the question through setCollect; any
                    // other host skips this step.
                    if (mContext instanceof CollectTKActivity) {
                        ((CollectTKActivity)mContext).setCollect(data.getData());
                    }
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                } else {
                    // ERROR is set only while nothing has been loaded yet. Once data exists, a
                    // failure keeps SUCCESS and the earlier content.
                    if (data == null) {
                        //如果没有数据
                        ldl.setStatus(LoadDataLayout.ERROR);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                smartRefreshLayout.finishRefresh();
                // Same rule as a non-1 status: ERROR only before the first success.
                if (data == null) {
                    //如果没有数据
                    ldl.setStatus(LoadDataLayout.ERROR);
                } else {
                    ldl.setStatus(LoadDataLayout.SUCCESS);
                }
            }
        });
    }


    @Override
    protected void addListeners() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getTitle();
            }
        });

    }

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    /**
     * Passes the explanation through Util.isEmptyString, then HtmlSpanner turns the HTML into
     * styled text for the TextView in the field webView.
     */
    private void initDaanExplain(String answer_explain) {
        HtmlSpanner spanner = new HtmlSpanner();
        webView.setText(spanner.fromHtml(Util.isEmptyString(answer_explain)));
    }

}
