/*
 * Sets up the question-bank tab: a title bar with the back button hidden, a ListView whose entries
 * each open a question activity by position, and a RecyclerView of ads loaded from the server.
 * init builds the adapters and makes the first ad request. The request repeats each time the
 * fragment becomes visible to the user, but only after init has run.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.question.CollectQuestionHomeActivity;
import com.talvoria.activity.question.CuoTibenActivity;
import com.talvoria.activity.question.LianxiFenleiListActivity;
import com.talvoria.activity.question.MyMaoKaoYuyueActivity;
import com.talvoria.activity.question.ZuoTiJiluActivity;
import com.talvoria.adapter.GongKaoTikuAdapter;
import com.talvoria.adapter.TiKuAdAdapter;
import com.talvoria.mode.QuestionAdResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题库
 */
public class TiKuFragment extends BaseFragment {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rv_ad)
    RecyclerView rvAd;

    /**
     * Created in init; the ad request's success callback replaces its data.
     */
    private TiKuAdAdapter questionAdAdapter;
    /**
     * Set at the start of init, so setUserVisibleHint can tell whether the views and the ad
     * adapter exist yet.
     */
    private boolean isCreated;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void init() {
        isCreated = true;
        tvTitle.setText("题库");
        ivBack.setVisibility(View.GONE);
        // The rows come from this adapter, and their order must match the positions handled in
        // addListeners.
        GongKaoTikuAdapter adapter = new GongKaoTikuAdapter(getActivity());
        lv.setAdapter(adapter);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAd.setLayoutManager(manager);
        questionAdAdapter = new TiKuAdAdapter(getActivity());
        rvAd.setAdapter(questionAdAdapter);

        getAdList();
    }

    @Override
    protected void addListeners() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 5 each open one activity; any other position does nothing.
                if (position == 0) {//分类练习
                    getActivity().startActivity(new Intent(getActivity(), LianxiFenleiListActivity.class));
                } else if (position == 1) {//我的模考预约
                    getActivity().startActivity(new Intent(getActivity(), MyMaoKaoYuyueActivity.class));
                } else if (position == 2) {//做题记录
                    getActivity().startActivity(new Intent(getActivity(), ZuoTiJiluActivity.class));
                } else if (position == 3) {//错题本
                    getActivity().startActivity(new Intent(getActivity(), CuoTibenActivity.class));
                } else if (position == 4) {
                    getActivity().startActivity(new Intent(getActivity(), CuoTibenActivity.class));
                } else if (position == 5) {//我的收藏
                    getActivity().startActivity(new Intent(getActivity(), CollectQuestionHomeActivity.class));
                }
            }
        });
    }

    //获取题库广告列表
    public void getAdList() {
        // The signature is computed over a map holding only user_id, so it is added last.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("sign", SignUtil.sign(map, getActivity()));
        // No tag is set and no error callback is given, so a failed request does not touch the ad
        // list here.
        OkGo.post(Url.AD).params(map).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is dismissed first, so it closes whatever the response holds.
                        loadingDialog.dismiss();
                        try {
                            // Status is read with org.json first, and the Gson parse of the whole
                            // body runs only when status is 1. A body that is not JSON is logged
                            // and otherwise ignored.
                            JSONObject object = new JSONObject(s);
                            int status = object.getInt("status");
                            if (status == 1) {
                                QuestionAdResponse questionAdResponse = GsonFactory.getSingletonGson().fromJson(s, QuestionAdResponse.class);
                                questionAdAdapter.setData(questionAdResponse.data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * A pager may call this before init. The isCreated check stops a request whose callback would
     * reach a null adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        // Reloads the ads each time the page becomes visible; hiding the page does nothing.
        if (isVisibleToUser) {
            getAdList();
        }
    }
}
