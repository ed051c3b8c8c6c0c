/*
 * Shows the list of VIP resources for one type and lets the user act on each row. Arguments from
 * getInstance supply the type, which init reads before it loads the list. getVipResouse sends a
 * signed POST and replaces the adapter data with the result, while LoadDataLayout shows the
 * loading, empty, error or success state. Row and child clicks read the tapped bean from the
 * adapter and then claim it, open a reader, a course page or a web page, or jump to a mini
 * program. A successful claim reloads the whole list, so each row's claimed state always comes
 * from the server.
 */
package com.talvoria.activity.mine.vip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.VipResouseBean;
import com.talvoria.reader.utils.UtilitySaveDao;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.WxMiniProgramUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VipResouseFragment extends BaseFragment {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the rows shown on screen, and every click handler and the claim request read their
     * bean from its data by position.
     */
    private MyAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    /**
     * Bundle keys that getInstance writes and init reads back, so the two must stay the same.
     */
    public static final String TYPE = "type";
    public static final String TITLEINFO = "title_info";
    /**
     * Sent as the "type" request parameter, and also passed to most of the QTPointUtil calls in
     * the click handlers.
     */
    private String type;
    private String titleInfo;
    /**
     * Set in onAttach and used as the context for UtilitySaveDao.toReadBook.
     */
    private BaseActivity activity;

    /**
     * Use this factory to create the fragment, because init calls getArguments() without a null
     * check and needs the Bundle set here.
     */
    public static VipResouseFragment getInstance(String type, String titleInfo) {
        VipResouseFragment fragment = new VipResouseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(TITLEINFO, titleInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vipresouse;
    }

    @Override
    protected void init() {
        // Arguments are read before getVipResouse runs, because the request puts type into its
        // parameters.
        type = getArguments().getString(TYPE);
        titleInfo = getArguments().getString(TITLEINFO);
        // Each load replaces the whole list, so there is no paging to load more.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter = new MyAdapter(new ArrayList<>()));
        getVipResouse();

        // Only these three child views raise onItemChildClick. Taps anywhere else on a row go to
        // onItemClick.
        adapter.addChildClickViewIds(R.id.tvGetStatus);
        adapter.addChildClickViewIds(R.id.cd);
        adapter.addChildClickViewIds(R.id.tvViewQrCode);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that FastClickUtil reports as fast is dropped before any request or
                // navigation starts.
                if(FastClickUtil.isFastClick()){
                    return;
                }
                VipResouseBean.DataBean.MaterialsListBean.ListBean listBean = (VipResouseBean.DataBean.MaterialsListBean.ListBean) adapter.getData().get(position);
                if (view.getId() == R.id.tvViewQrCode) {
                    // With no t_msg, the mini program is opened with the row's order_id as its
                    // only extra parameter. With a t_msg, that text is shown instead and nothing
                    // else happens.
                    if (TextUtils.isEmpty(listBean.getT_msg())) {
                        final Map<String, String> map = new LinkedHashMap<>();
                        map.put("order_id", String.valueOf(listBean.getOrder_id()));
                        new WxMiniProgramUtils(mContext).jumpToMiniProgram(listBean.getWx_id(), listBean.getWx_path(), map);
                        QTPointUtil.getInstance().rightsVipToMiniClick(type);
                        return;
                    }else {
                        String tmsg = Util.isEmptyString(listBean.getT_msg());
                        showToast(tmsg);
                        return;
                    }
                }
                // For the status and card views, an unclaimed row of any type is claimed through
                // get. A claimed row opens the reader for every type except 1. Claimed type 1 rows
                // do nothing here, because onItemClick opens their course page.
                if (listBean.getIs_purchase() != 1) {
                    get(position);
                    QTPointUtil.getInstance().rightsVipReceiveClick();
                } else {
                    if(listBean.getItemType() != 1){
                        UtilitySaveDao.toReadBook(activity,String.valueOf(listBean.getId()),listBean.getTitle(),listBean.getResource_url(),listBean.getImg());
                        QTPointUtil.getInstance().rightsVipEbookClick(type);
                    }

                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(FastClickUtil.isFastClick()){
                    return;
                }
                VipResouseBean.DataBean.MaterialsListBean.ListBean listBean = (VipResouseBean.DataBean.MaterialsListBean.ListBean) adapter.getData().get(position);

                // Type 1 opens the course page only once claimed. Type 3 opens its url, or shows
                // t_msg if the url is empty. Other types do nothing on a row tap.
                if((listBean.getItemType() == 1&& listBean.getIs_purchase() == 1)){
                    // Only type and id are filled in, taken from the row's course_table and id.
                    // This is what CourseDetailsActivity gets to find the course.
                    CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                    coursesBean.type = listBean.getCourse_table();
                    coursesBean.id = listBean.getId();
                    // The row's iv_img view is passed along with the image address, and mContext
                    // must be an Activity for the cast to work.
                    CourseDetailsActivity.goCourseDetailWithAnimal((Activity) mContext, (ImageView) view.findViewById(R.id.iv_img), listBean.getImg(), coursesBean);
                    QTPointUtil.getInstance().rightsVipToCourseClick(type);
                }else if(listBean.getItemType() == 3){
                    if (TextUtils.isEmpty(listBean.getUrl())) {
                        showToast(Util.isEmptyString(listBean.getT_msg()));
                        return;
                    }
                    Intent intent = new Intent(mContext, ScaleWebViewActivity.class);
                    intent.putExtra("url", listBean.getUrl());
                    startActivity(intent);
                    QTPointUtil.getInstance().rightsVipToUrlClick(type);
                }


            }
        });
    }

    @Override
    protected void addListeners() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull to refresh sends the same request as the first load, and the callback
                // ends the refresh.
                getVipResouse();
            }
        });
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // LOADING is set before the reload request starts. The callback then sets SUCCESS,
                // EMPTY or ERROR.
                ldl.setStatus(LoadDataLayout.LOADING);
                getVipResouse();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not extend BaseActivity.
        activity = (BaseActivity) context;
    }

    public void getVipResouse() {
        // The dialog is dismissed in both onSuccess and onError, so each show has a matching
        // dismiss.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("ver", "2");
        map.put("user_id", getUserId());
        map.put("type", type);
        // The signature is computed over ver, user_id and type, so it must be added last. Any
        // parameter put in after this line would not be signed.
        map.put("sign", SignUtil.sign(map, mContext));
        // The request is tagged with this fragment, so it can be found by that tag through OkGo.
        PostRequest postRequest = OkGo.post(Url.MINE_VIP_RESOUSE).tag(this);
        postRequest.params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                // Ends the pull to refresh animation whether the load was started by a pull, a
                // reload or init.
                smartRefreshLayout.finishRefresh();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                // The response is parsed once just for the status. The full bean is parsed only
                // when the status is 1, and any other status shows the ERROR state.
                if (baseMode.status == 1) {
                    VipResouseBean vipResouseBean = GsonFactory.getSingletonGson().fromJson(s, VipResouseBean.class);
                    // The whole list is replaced on each load, which is why load more is turned
                    // off in init. EMPTY marks an empty result, and SUCCESS marks a list with rows.
                    adapter.replaceData(vipResouseBean.getData().getMaterials_list().getList());
                    // The count is taken from the adapter after replaceData, so an empty list from
                    // the server gives EMPTY.
                    if (adapter.getData().size() == 0) {
                        ldl.setStatus(LoadDataLayout.EMPTY);
                    } else {
                        ldl.setStatus(LoadDataLayout.SUCCESS);
                    }
                } else {
                    ldl.setStatus(LoadDataLayout.ERROR);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request keeps the rows already in the adapter but shows the ERROR
                // state, whose reload listener sets LOADING and tries again.
                smartRefreshLayout.finishRefresh();
                loadingDialog.dismiss();
                ldl.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    /**
     * Claims the row at position and, on success, reloads the whole list so the row shows its
     * claimed label and opens on the next tap.
     */
    private void get(int position) {
        loadingDialog.show();
        VipResouseBean.DataBean.MaterialsListBean.ListBean listBean = adapter.getData().get(position);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("materials_type", listBean.getMaterials_type());
        map.put("id", String.valueOf(listBean.getId()));
        // course_table is sent only when it is not empty, and it is added before the signature so
        // that the signature covers it.
        if (!TextUtils.isEmpty(listBean.getCourse_table())) {
            map.put("course_table", listBean.getCourse_table());
        }
        map.put("sign", SignUtil.sign(map, mContext));
        PostRequest postRequest = OkGo.post(Url.MINE_VIP_GETRESOUSE).tag(this);
        postRequest.params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    getVipResouse();
                } else {
                    // A refused claim shows the server's msg and leaves the list as it was.
                    showToast(baseMode.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network error the dialog is closed without a message, and the row stays
                // unclaimed.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Maps each row's item type to a layout. convert fills the views for that layout from the same
     * bean class.
     */
    class MyAdapter extends BaseMultiItemQuickAdapter<VipResouseBean.DataBean.MaterialsListBean.ListBean, BaseViewHolder> {

        public MyAdapter(List<VipResouseBean.DataBean.MaterialsListBean.ListBean> data) {
            super(data);
            // Types 1 to 4 each get their own layout. The click handlers rely on the same numbers:
            // 1 for courses, 3 for links, and anything other than 1 for reading.
            addItemType(1, R.layout.item_vip_resouse);
            addItemType(2, R.layout.item_vip_sourse1);
            addItemType(3, R.layout.item_vip_resourse2);
            addItemType(4, R.layout.item_vip_star_group);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipResouseBean.DataBean.MaterialsListBean.ListBean item) {
            // The view type is looked up from the item's position on each check. Type 2, and any
            // type not listed, falls through to the last branch.
            if (getItemViewType(getItemPosition(item)) == 1) {
                Glide.with(getContext()).load(item.getImg())
                        .into(((ImageView) helper.getView(R.id.iv_img)));
                Util.setShowMoney(mContext, ((TextView) helper.getView(R.id.tv_price)), item.getMoney(), Util.TEXT.SMALL);
                // A course row shows a lesson count, and its status text, text color and card
                // color each switch on is_purchase == 1.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_curse_count, String.valueOf(item.getKeshi()))
                        .setText(R.id.tvGetStatus, item.getIs_purchase() == 1 ? "已领取" : "立即领取")
                        .setTextColor(R.id.tvGetStatus, item.getIs_purchase() == 1 ? mContext.getColor(R.color.tv0) : mContext.getColor(R.color.ffffff));
                ((CardView) helper.getView(R.id.cd)).setCardBackgroundColor(item.getIs_purchase() == 1 ? mContext.getColor(R.color.bg8) : getResources().getColor(R.color.tv5));
            } else if (getItemViewType(getItemPosition(item)) == 3) {
                helper.setText(R.id.tvTitle, item.getTitle());
            } else if (getItemViewType(getItemPosition(item)) == 4) {
                // Each field goes through Util.isEmptyString before it is added after its label.
                helper.setText(R.id.tv_area, String.format("备考地区: %s", Util.isEmptyString(item.getArea_name())))
                .setText(R.id.tv_pay_state, String.format("获取方式: %s", Util.isEmptyString(item.getPay_state())))
                .setText(R.id.tv_pay_time, String.format("购买时间: %s", Util.isEmptyString(item.getPay_time())));
            } else {
                // A reading row changes the text color and background of its status view on
                // is_purchase, not the card color as type 1 rows do.
                Glide.with(getContext()).load(item.getImg())
                        .into(((ImageView) helper.getView(R.id.iv_img)));
                Util.setShowMoney(mContext, ((TextView) helper.getView(R.id.tv_price)), item.getMoney(), Util.TEXT.SMALL);
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tvGetStatus, item.getIs_purchase() == 1 ? "去阅读" : "立即领取")
                        .setTextColor(R.id.tvGetStatus, item.getIs_purchase() == 1 ? mContext.getColor(R.color.tv5) : mContext.getColor(R.color.ffffff))
                        .setBackgroundResource(R.id.tvGetStatus, item.getIs_purchase() == 1 ? R.drawable.circle_redstroke_10 : R.drawable.circle_red_10);
            }
        }
    }
}
