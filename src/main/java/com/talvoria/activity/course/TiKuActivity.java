/*
 * Shows a question-bank screen with two vertical lists that are both filled by one signed POST
 * request. initData sets the title and builds both adapters on the same item layout, wires search
 * and reload, then calls getList. getList puts group 0 of the reply into the top list and group 1
 * into the lower list, and the LoadDataLayout shows loading, success or error for that request.
 * setListener then wires item clicks: each one first requires a logged-in user, then opens a
 * screen chosen by list and position, passing the tapped item's title.
 */
package com.talvoria.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.question.CuoTibenActivity;
import com.talvoria.activity.question.LianxiFenleiListActivity;
import com.talvoria.activity.question.MyMoKaoActivity;
import com.talvoria.activity.question.retrench.RetrenchJumpActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.TKNameBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 题库
 */
public class TiKuActivity extends BaseActivity {


    private static final String TAG = "TiKuActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    private BaseQuickAdapter<TKNameBean.DataBean.ListBean, BaseViewHolder> listAdapter;
    private BaseQuickAdapter<TKNameBean.DataBean.ListBean, BaseViewHolder> listAdapterSecond;
    @BindView(R.id.rv_ad)
    RecyclerView rvAd;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Intent extra key for the screen title. A missing or empty value falls back to a fixed
     * default title in initData.
     */
    public static final String TITLE = "title";


    @Override
    protected void initData() {
        String stringExtra = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(stringExtra)) {
            tvTitle.setText(stringExtra);
        } else {
            tvTitle.setText("客观题库");
        }
        // The right-hand title button is shown with a search icon; its click handler is attached
        // further down.
        llRightimg.setVisibility(View.VISIBLE);
        ivRightimg.setImageResource(R.mipmap.ic_search_black);

        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(RecyclerView.VERTICAL);
        rvAd.setLayoutManager(ll);

        // The top list marks only its first row with the cd view and hides the divider on its last
        // row. With three items at positions 0, 1 and 2, cd shows only at 0 and the divider hides
        // only at 2.
        listAdapter = new BaseQuickAdapter<TKNameBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_tk_name, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, TKNameBean.DataBean.ListBean item) {
                ImageView view = helper.getView(R.id.iv);
                Glide.with(TiKuActivity.this).load(item.picture_url).into(view);
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.title));
                helper.setText(R.id.tvDes, Util.isEmptyString(item.describe));

                if (getItemPosition(item) == 0) {
                    helper.setVisible(R.id.cd, true);
                } else {
                    helper.setVisible(R.id.cd, false);
                }

                // The last index is read from listAdapter's current data on each bind, so it
                // follows whatever group getList last supplied.
                if (getItemPosition(item) == listAdapter.getData().size() - 1) {
                    helper.setVisible(R.id.divide, false);
                } else {
                    helper.setVisible(R.id.divide, true);
                }

            }
        };
        rvAd.setAdapter(listAdapter);


        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The lower list uses the same row layout but never shows the cd marker. It only hides the
        // divider under its last row.
        listAdapterSecond = new BaseQuickAdapter<TKNameBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_tk_name, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, TKNameBean.DataBean.ListBean item) {
                ImageView view = helper.getView(R.id.iv);
                Glide.with(TiKuActivity.this).load(item.picture_url).into(view);
                helper.setText(R.id.tvTitle, Util.isEmptyString(item.title));
                helper.setText(R.id.tvDes, Util.isEmptyString(item.describe));

                if (getItemPosition(item) == listAdapterSecond.getData().size() - 1) {
                    helper.setVisible(R.id.divide, false);
                } else {
                    helper.setVisible(R.id.divide, true);
                }
            }
        };
        rv.setAdapter(listAdapterSecond);

        // The request is sent only after both adapters exist, because the reply fills both of
        // them.
        getList();

        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that FastClickUtil reports as too fast are dropped, so a double
                // tap does not open the search screen twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(SearchTikuActivity.class);
            }
        });

        // Reload switches the layout back to LOADING and sends the same request again. It is the
        // retry path after an ERROR status.
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int viewStatus) {
                ldl.setStatus(LoadDataLayout.LOADING);
                getList();
            }
        });


    }

    /**
     * Sends the user id, signed, to the question-bank endpoint and fills both lists from the
     * reply. The loading dialog is handed to DialogCallback along with the request.
     */
    public void getList() {
        loadingDialog.show();
        Map<String, String> PostParams = new HashMap<String, String>();
        PostParams.put("user_id", getUserId_2());
        // The sign is computed over the map as it stands, so it covers only user_id. Any new
        // parameter must be put before this line to be included in the signature.
        PostParams.put("sign", SignUtil.sign(PostParams, this));
        OkGo.post(Url.TK_NEME).params(PostParams).execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                    // A status of 1 marks success. Any other status shows ERROR with the server
                    // message passed through Util.isEmptyString.
                    if (baseMode.status == 1) {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                        TKNameBean tkNameBean = GsonFactory.getSingletonGson().fromJson(s, TKNameBean.class);
                        // The data must hold at least two groups: group 0 goes to the top list and
                        // group 1 to the second. Fewer groups throw inside the try, which only
                        // prints the trace, and SUCCESS has already been set by then.
                        listAdapter.replaceData(tkNameBean.data.list.get(0));
                        listAdapterSecond.setNewInstance(tkNameBean.data.list.get(1));
                    } else {
                        ldl.setStatus(LoadDataLayout.ERROR);
                        ldl.setErrorText(Util.isEmptyString(baseMode.msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network or HTTP failures also end in ERROR, which enables the reload listener
                // above.
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });

    }


    @Override
    protected void setListener() {
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // With no user id, the tap starts the login flow and opens nothing. The same guard
                // is repeated for the lower list.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                // Routing depends only on the row index: 0, 1 and 2 each open their own screen and
                // log their own count event. Any other position does nothing. Each screen receives
                // the tapped row's title under the titleName key.
                if (position == 0) {//练习分类
                    StatsConfig.getInstance().onCountEvrnt(TiKuActivity.this, "keguanti_01");
                    Intent intent = new Intent(TiKuActivity.this, LianxiFenleiListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", listAdapter.getData().get(position).title);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 1) {//模拟考试
                    StatsConfig.getInstance().onCountEvrnt(TiKuActivity.this, "keguanti_02");
                    Intent intent = new Intent(TiKuActivity.this, MyMoKaoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", listAdapter.getData().get(position).title);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (position == 2) { //错题本
                    StatsConfig.getInstance().onCountEvrnt(TiKuActivity.this, "keguanti_04");
                    Intent intent = new Intent(TiKuActivity.this, CuoTibenActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", listAdapter.getData().get(position).title);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // Every row of the lower list opens the same RetrenchJumpActivity, with a single count
        // event. Only the titleName extra differs per row.
        listAdapterSecond.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                StatsConfig.getInstance().onCountEvrnt(TiKuActivity.this, "keguanti_03");
                Intent intent = new Intent(TiKuActivity.this, RetrenchJumpActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("titleName", listAdapterSecond.getData().get(position).title);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected int setContent() {
        return R.layout.activity_ti_ku;
    }


}
