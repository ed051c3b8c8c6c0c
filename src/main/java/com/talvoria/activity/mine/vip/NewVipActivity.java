/*
 * Builds and runs the membership screen: one signed POST returns a NewVipInfoBean, and setDatas
 * spreads it over the header views and six RecyclerView adapters, with its member_vip value of 0,
 * 1 or 2 deciding which purchase controls show. Tapping a price tile leaves exactly one isCheck
 * flag set and stores that tile's type in choiceHierarchy; the pay button reads the flags and the
 * renew dialogs get choiceHierarchy. Every payment dialog reports back through the same callback,
 * where type 0 hands an order string to AlipayUtil together with the handler and type 1 sends a
 * PayBean through IWXAPI. Results come back as the String events "wxPaySuccess" or "wxPayFail",
 * and success starts an auto refresh that reloads the data. Until the first successful load
 * newVipInfoBean is null, and the click handlers return early. The nested span class and
 * setShowMoney draw the badge labels and the ¥ prices on the rows.
 */
package com.talvoria.activity.mine.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.bookshop.BookDetailActivity;
import com.talvoria.activity.home.HomeCouseBookActivity;
import com.talvoria.activity.mine.vip.dialog.PayTypeDialog;
import com.talvoria.activity.mine.vip.dialog.QuanyiDesDialog;
import com.talvoria.activity.mine.vip.dialog.RenewVipDialog;
import com.talvoria.activity.mine.vip.interfaces.PayCallBackListener;
import com.talvoria.activity.news.NewsDetailActivity;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.utils.AlipayUtil;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class NewVipActivity extends BaseActivity {
    private static final String TAG = "NewVipActivity";

    @BindView(R.id.iv_headimg)
    RoundedImageView ivheadimg;
    @BindView(R.id.tvUseName)
    TextView tvUseName;
    @BindView(R.id.tvVipNum)
    TextView tvVipNum;
    @BindView(R.id.tvVipStatus)
    TextView tvVipStatus;
    @BindView(R.id.tvGetVip)
    TextView tvGetVip;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerVipType)
    RecyclerView recyclerVipType;
    @BindView(R.id.recyclerTi)
    RecyclerView recyclerTi;
    @BindView(R.id.recyclerQuanyi)
    RecyclerView recyclerQuanyi;
    @BindView(R.id.recyclerCourse)
    RecyclerView recyclerCourse;
    @BindView(R.id.recyclerBook)
    RecyclerView recyclerBook;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    @BindView(R.id.tvToPay)
    TextView tvToPay;
    @BindView(R.id.clCourse)
    ConstraintLayout clCourse;
    @BindView(R.id.clBook)
    ConstraintLayout clBook;
    @BindView(R.id.ivWkCourseMore)
    ImageView ivWkCourseMore;
    @BindView(R.id.ivBookMore)
    ImageView ivBookMore;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.img_head_vip)
    ImageView imgHeadVip;
    /**
     * Holds the last successfully parsed response. It stays null until getData first succeeds,
     * which is why tvGetVip and tvToPay return early on null, and every refresh replaces it.
     */
    private NewVipInfoBean newVipInfoBean;
    /**
     * Holds the type of the price tile now selected. It is set by setDatas when it pre-selects a
     * tile and by the price-item click, and passed to each RenewVipDialog. It starts at 0 and
     * keeps its old value if setDatas finds no tile to select.
     */
    int choiceHierarchy = 0;

    /**
     * 支付宝支付
     */
    private void payByzfb(Handler mHandler, String str) {
        // The constructed AlipayUtil is not stored; the handler is passed to it so that messages
        // sent to that handler end up as the EventBus tags built in handleMessage.
        new AlipayUtil(this, str, mHandler);
    }

    /**
     * 微信支付
     */
    public void setWxPay(OrderWxResponse.DataBean.PayBean wxpay_order) {
        // A null order does nothing at all, so no request is sent and no failure event is posted.
        if (wxpay_order != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(App.CONTEXT, null);
            final IWXAPI api = msgApi;
            final String appID = App.wxAppID;
            // Registers the app id held in App.wxAppID before sending. The appId placed on the
            // request, however, is the one from the server order.
            api.registerApp(appID);

            PayReq payReq = new PayReq();
            payReq.appId = wxpay_order.appid;
            payReq.partnerId = wxpay_order.partnerid;
            payReq.prepayId = wxpay_order.prepayid;
            payReq.nonceStr = wxpay_order.noncestr;
            payReq.timeStamp = wxpay_order.timestamp;
            // Unlike the other request fields, packageValue is not taken from the server order but
            // is always this fixed string.
            payReq.packageValue = "Sign=WXPay";
            payReq.sign = wxpay_order.sign;
            // Only hands the request to the SDK. The payment result does not come back here but as
            // a later "wxPaySuccess" or "wxPayFail" String event.
            api.sendReq(payReq);
        }
    }

    /**
     * EventBus delivers every posted String to both this method and wxPayFail, so each of them
     * checks the value and ignores the others, including the "zhuguanti_refresh" it posts itself.
     */
    @Subscribe
    public void wxPaySuccess(String payType) {
        if ("wxPaySuccess".equals(payType)) {
            // Fires the refresh listener set in setListener, which calls getData, so that the
            // member status and expiry on screen reflect the paid order.
            smartRefreshLayout.autoRefresh();
            // Tells other String subscribers to refresh as well. These two methods ignore this
            // value, so it does not loop back into them.
            EventBus.getDefault().post("zhuguanti_refresh");
            Util.showToast("订单支付完成");
        }
    }

    @Subscribe
    public void wxPayFail(String payType) {
        if ("wxPayFail".equals(payType)) {
            Util.showToast("订单支付失败");
        }
    }

    /**
     * There is one adapter per list on the screen. Each starts empty in initData and is refilled
     * with setNewInstance in setDatas after each successful load.
     */
    private BaseQuickAdapter<NewVipInfoBean.DataBean.VipInfoIconBean, BaseViewHolder> listVipQuanyiAdapter;
    private BaseQuickAdapter<NewVipInfoBean.DataBean.NewVipMoneyBean, BaseViewHolder> listVipPriceAdapter;
    private BaseQuickAdapter<NewVipInfoBean.DataBean.MrytBean, BaseViewHolder> listTiAdapter;
    private BaseQuickAdapter<NewVipInfoBean.DataBean.TitleListBean, BaseViewHolder> listQuanyiExchangeAdapter;
    private BaseQuickAdapter<NewVipInfoBean.DataBean.CourseListBean, BaseViewHolder> listCourseAdapter;
    private BaseQuickAdapter<NewVipInfoBean.DataBean.BookListBean, BaseViewHolder> listBookAdapter;


    @Override
    protected int setContent() {
        return R.layout.activity_new_vip;
    }

    @Override
    protected void viewsInit() {

    }

    @Override
    protected void initData() {
        // Finds the inner layouts of the loading and error views so they can take the page
        // background colour.
        View loadingView = ldl.getLoadingView().findViewById(R.id.ll);
        View errorView = ldl.getErrorView().findViewById(R.id.error_layout);
        if (loadingView != null) {
            loadingView.setBackgroundColor(getColor(R.color.bg1));
            // The error view is only coloured when the loading view was found, and both colour
            // calls happen inside the same check.
            errorView.setBackgroundColor(getColor(R.color.bg1));
        }
        // Only pull-to-refresh is used here; the data arrives as one response, so there is no
        // paging to load.
        smartRefreshLayout.setEnableLoadMore(false);
        // The same status is set before each load, here and in the reload listener. SUCCESS
        // follows a successful load and ERROR a failure.
        ldl.setStatus(LoadDataLayout.LOADING);
        // Makes the status bar transparent with light icons and lets content draw under it.
        // getUseImmersionBar returns false further down.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(false).init();
        // Privilege icons are laid out four to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(listVipQuanyiAdapter = new BaseQuickAdapter<NewVipInfoBean.DataBean.VipInfoIconBean, BaseViewHolder>(R.layout.item_vip_quanyi_new, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, NewVipInfoBean.DataBean.VipInfoIconBean item) {
                GlideUtils.glideLoader(NewVipActivity.this, item.img, (ImageView) baseViewHolder.getView(R.id.ivVip));
                // Util.isEmptyString is used on every text field here, as it is throughout the
                // class, before the value reaches a view.
                baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(item.title)).setTextColor(R.id.tvTitle, Color.parseColor("#333333"));
            }
        });
        listVipQuanyiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Ignores taps that come too quickly after the previous one, so repeated taps do
                // not stack several description dialogs.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The description dialog gets the whole response, and its open action opens a
                // RenewVipDialog. That dialog is given choiceHierarchy as it stands at the moment
                // the open action is tapped, not at the moment this item was clicked.
                QuanyiDesDialog quanyiDesDialog = new QuanyiDesDialog(NewVipActivity.this, newVipInfoBean, new QuanyiDesDialog.OnOpenClickListener() {
                    @Override
                    public void onOpenClick() {
                        //点击续费按钮弹窗
                        RenewVipDialog renewVipDialog = new RenewVipDialog(NewVipActivity.this, newVipInfoBean, choiceHierarchy, new PayCallBackListener() {
                            @Override
                            public void payCallBack(int type, String aliPay, OrderWxResponse.DataBean.PayBean payBean) {
                                // Type 0 carries an order string for AlipayUtil and type 1 a
                                // PayBean for IWXAPI. Any other type is ignored, and the same
                                // mapping is repeated in each pay callback in this class.
                                if (type == 0) {
                                    payByzfb(handler, aliPay);
                                } else if (type == 1) {
                                    setWxPay(payBean);
                                }
                            }
                        });
                        renewVipDialog.show();
                    }
                });
                quanyiDesDialog.show(getSupportFragmentManager(), "");
            }
        });
        recyclerVipType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerVipType.setAdapter(listVipPriceAdapter = new BaseQuickAdapter<NewVipInfoBean.DataBean.NewVipMoneyBean, BaseViewHolder>(R.layout.item_vip_type_new, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, NewVipInfoBean.DataBean.NewVipMoneyBean item) {
                // The recommend flag equal to 1 shows the badge. The title and the duration text
                // are filled in the same way for checked and unchecked tiles.
                baseViewHolder.setVisible(R.id.tvRecommend, item.recommend == 1).setText(R.id.tvVipName, Util.isEmptyString(item.title)).setText(R.id.tvVipType, Util.isEmptyString(item.vip_time));
                // The original price is always drawn small and grey; further down it gets a
                // strike-through and is hidden when y_money is empty.
                setShowMoney(getContext(), (TextView) baseViewHolder.getView(R.id.tvOriginalPrice), Util.isEmptyString(item.y_money), Util.TEXT.SMALL, Color.parseColor("#AAAAAA"));
                // Views are recycled, so each branch sets every background and colour that the
                // other branch changes. The recommend badge is only restyled when checked, so its
                // unchecked look comes from the layout.
                if (item.isCheck) {
                    baseViewHolder.setBackgroundResource(R.id.cl, R.drawable.drawbale_vip_check_new)
                            .setBackgroundResource(R.id.tvRecommend, R.drawable.drawable_vip_recommend_bg)
                            .setBackgroundResource(R.id.tvVipType, R.drawable.drawable_vip_type_bg)
                            .setTextColor(R.id.tvRecommend, Color.parseColor("#67490D"))
                            .setTextColor(R.id.tvVipType, Color.parseColor("#67490D"))
                            .setTextColor(R.id.tvPrice, Color.parseColor("#67490D"));
                    // The current price is drawn at BIG size in both branches; only the colour
                    // follows the checked state.
                    setShowMoney(getContext(), (TextView) baseViewHolder.getView(R.id.tvPrice), Util.isEmptyString(item.money), Util.TEXT.BIG, Color.parseColor("#67490D"));
                } else {
                    baseViewHolder.setBackgroundResource(R.id.cl, R.drawable.drawbale_vip_uncheck_new)
                            .setBackgroundResource(R.id.tvVipType, R.drawable.drawable_vip_un_type_bg)
                            .setTextColor(R.id.tvVipType, Color.parseColor("#777777"))
                            .setTextColor(R.id.tvPrice, Color.parseColor("#333333"));
                    setShowMoney(getContext(), (TextView) baseViewHolder.getView(R.id.tvPrice), Util.isEmptyString(item.money), Util.TEXT.BIG, Color.parseColor("#333333"));
                }

                //添加中划线
                Paint paint = ((TextView) baseViewHolder.getView(R.id.tvOriginalPrice)).getPaint();
                // setFlags replaces every paint flag, so anti-alias is set again here alongside
                // the strike-through.
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Uses TextUtils on the raw y_money. A null or empty value hides the view even
                // though the text drawn above shows the isEmptyString result.
                baseViewHolder.setVisible(R.id.tvOriginalPrice, !TextUtils.isEmpty(item.y_money));
            }
        });
        listVipPriceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears every flag before setting one, so at most one tile is checked. For
                // example, tapping position 2 in a list of 3 leaves only the item at index 2
                // flagged.
                for (int i = 0; i < listVipPriceAdapter.getData().size(); i++) {
                    listVipPriceAdapter.getData().get(i).isCheck = false;
                }
                listVipPriceAdapter.getData().get(position).isCheck = true;
                // Keeps the selected tile's type so that later RenewVipDialog instances are built
                // with it.
                choiceHierarchy = listVipPriceAdapter.getData().get(position).type;
                // Redraws every tile so that the tile that lost its check returns to the unchecked
                // style.
                listVipPriceAdapter.notifyDataSetChanged();
                listVipQuanyiAdapter.notifyDataSetChanged();
            }
        });
        recyclerTi.setLayoutManager(new LinearLayoutManager(this));
        recyclerTi.setAdapter(listTiAdapter = new BaseQuickAdapter<NewVipInfoBean.DataBean.MrytBean, BaseViewHolder>(R.layout.item_vip_news, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, NewVipInfoBean.DataBean.MrytBean item) {
                baseViewHolder.setText(R.id.tvTime, Util.isEmptyString(item.add_time));
                // Titles are shown through Util.setTag with the "每日一题" label at size 8 in the gold
                // colour.
                Util.setTag(getContext(), Util.isEmptyString(item.title), "每日一题", 8, (TextView) baseViewHolder.getView(R.id.tvName), Color.parseColor("#C1852C"));
            }
        });
        listTiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewVipInfoBean.DataBean.MrytBean mrytBean = listTiAdapter.getData().get(position);
                Intent intent = new Intent(NewVipActivity.this, NewsDetailActivity.class);
                // The id is sent as a String extra, while article_link is passed as it is, without
                // the empty-string wrapper the other extras get.
                intent.putExtra("news_id", String.valueOf(mrytBean.id));
                intent.putExtra("title", Util.isEmptyString(mrytBean.title));
                intent.putExtra("spec", Util.isEmptyString(mrytBean.special));
                intent.putExtra("article_link", mrytBean.link);
                startActivity(intent);
            }
        });
        recyclerQuanyi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerQuanyi.setAdapter(listQuanyiExchangeAdapter = new BaseQuickAdapter<NewVipInfoBean.DataBean.TitleListBean, BaseViewHolder>(R.layout.item_vip_quanyi_tab, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, NewVipInfoBean.DataBean.TitleListBean item) {
                ViewGroup.LayoutParams layoutParams = baseViewHolder.getView(R.id.ll).getLayoutParams();
                // Sizes each tile so that four fit across the screen after 46dp of margins. For
                // example, on a 1080px wide screen at density 3, (1080 - 138) / 4 = 235px wide,
                // with a fixed height of 105dp.
                layoutParams.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(46)) / 4;
                layoutParams.height = ConvertUtils.dp2px(105);
                baseViewHolder.getView(R.id.ll).setLayoutParams(layoutParams);
                GlideUtils.glideLoader(NewVipActivity.this, item.img, (ImageView) baseViewHolder.getView(R.id.iv));
                baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(item.title));
            }
        });
        listQuanyiExchangeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens VipResouseActivity and passes the tapped tile's type under "indexType".
                startActivity(new Intent(NewVipActivity.this, VipResouseActivity.class).putExtra("indexType", listQuanyiExchangeAdapter.getData().get(position).type));
            }
        });
        recyclerCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerCourse.setAdapter(listCourseAdapter = new BaseQuickAdapter<NewVipInfoBean.DataBean.CourseListBean, BaseViewHolder>(R.layout.item_vip_course, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, NewVipInfoBean.DataBean.CourseListBean item) {
                GlideUtils.glideLoader(getContext(), item.photo, (ImageView) baseViewHolder.getView(R.id.iv));
                // Prefixes the title with the gold "会员价" badge drawn by RoundBackGroundColorSpan.
                setTagText(getContext(), Util.isEmptyString(item.title), "会员价", 8, (TextView) baseViewHolder.getView(R.id.tvTitle));
                setShowMoney(getContext(), (TextView) baseViewHolder.getView(R.id.tvPrice), Util.isEmptyString(item.real_money), Util.TEXT.MIDDLE, Color.parseColor("#FF4343"));
                TextView textView = baseViewHolder.getView(R.id.tvOriginalPrice);
                setShowMoney(getContext(), textView, Util.isEmptyString(item.money), Util.TEXT.SMALL, Color.parseColor("#AAAAAA"));
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        });
        listCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewVipInfoBean.DataBean.CourseListBean bean = listCourseAdapter.getData().get(position);
                // Only type and id are copied into a fresh CoursesBean; that is all this screen
                // passes on to the course details page.
                CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                coursesBean.type = bean.type;
                coursesBean.id = bean.id;
                // Passes the tapped row's image view and photo so the details page can animate
                // from that image.
                CourseDetailsActivity.goCourseDetailWithAnimal(NewVipActivity.this, (ImageView) view.findViewById(R.id.iv), bean.photo, coursesBean);
            }
        });
        recyclerBook.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerBook.setAdapter(listBookAdapter = new BaseQuickAdapter<NewVipInfoBean.DataBean.BookListBean, BaseViewHolder>(R.layout.item_vip_book, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, NewVipInfoBean.DataBean.BookListBean item) {
                GlideUtils.glideLoader(getContext(), item.photo, (ImageView) baseViewHolder.getView(R.id.iv));
                setTagText(getContext(), Util.isEmptyString(item.title), "会员价", 8, (TextView) baseViewHolder.getView(R.id.tvTitle));
                setShowMoney(getContext(), (TextView) baseViewHolder.getView(R.id.tvPrice), Util.isEmptyString(item.real_money), Util.TEXT.MIDDLE, Color.parseColor("#FF4343"));
                TextView textView = baseViewHolder.getView(R.id.tvOriginalPrice);
                setShowMoney(getContext(), textView, Util.isEmptyString(item.price), Util.TEXT.SMALL, Color.parseColor("#AAAAAA"));
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        });
        listBookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                NewVipInfoBean.DataBean.BookListBean bean = listBookAdapter.getData().get(position);
                // Opens book details with the tapped row's image view, photo and id, in the same
                // way courses are opened.
                BookDetailActivity.goBookDetail(NewVipActivity.this, (ImageView) view.findViewById(R.id.iv), bean.photo, bean.id);
            }
        });

        //设置协议复选框文字
        SpanUtils.with(cbAgree)
                .append("开通前请确认")
                .setForegroundColor(getColor(R.color.tv0))
                .append("《会员服务协议》").setClickSpan(getColor(R.color.tv31), false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(@NonNull View view) {
                                // The agreement link opens Url.VIP_DES in WebViewActivity, titled
                                // "会员服务协议".
                                startActivity(new Intent(NewVipActivity.this, WebViewActivity.class).putExtra("url", Url.VIP_DES).putExtra("title", "会员服务协议"));
                            }
                        }).create();

        // Starts the first load once the adapters exist, since setDatas writes into all of them.
        getData();
    }

    @Override
    protected void setListener() {
        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // Puts the layout back into LOADING before reloading, in the same way initData
                // does before the first load.
                ldl.setStatus(LoadDataLayout.LOADING);
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads without changing the load layout status. getData calls
                // finishRefresh when the request succeeds or fails.
                getData();
            }
        });
        tvGetVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newVipInfoBean == null) return;
                // An empty user id sends the user to log in and opens no VIP action.
                if (TextUtils.isEmpty(getUserId_2())) {
                    OneLoginUtils.getInstance().toLogin(false, false);
                } else {
                    // A user with member_vip 0 and free days left claims the free period. With 0
                    // free days nothing happens, and setDatas has already made this button
                    // invisible in that case.
                    if (newVipInfoBean.data.member_vip == 0 && newVipInfoBean.data.free_day > 0) {
                        getFreeVip();
                    } else {
                        // Current members (1) and the member_vip 2 state both open the same renew
                        // dialog with the current choiceHierarchy.
                        if (newVipInfoBean.data.member_vip == 1) {
                            new RenewVipDialog(NewVipActivity.this, newVipInfoBean, choiceHierarchy, new PayCallBackListener() {
                                @Override
                                public void payCallBack(int type, String aliPay, OrderWxResponse.DataBean.PayBean payBean) {
                                    if (type == 0) {
                                        payByzfb(handler, aliPay);
                                    } else if (type == 1) {
                                        setWxPay(payBean);
                                    }
                                }
                            }).show();
                        } else if (newVipInfoBean.data.member_vip == 2) {
                            new RenewVipDialog(NewVipActivity.this, newVipInfoBean, choiceHierarchy, new PayCallBackListener() {
                                @Override
                                public void payCallBack(int type, String aliPay, OrderWxResponse.DataBean.PayBean payBean) {
                                    if (type == 0) {
                                        payByzfb(handler, aliPay);
                                    } else if (type == 1) {
                                        setWxPay(payBean);
                                    }
                                }
                            }).show();
                        }
                    }
                }
            }
        });

        tvToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newVipInfoBean == null) return;
                if (newVipInfoBean.data == null) return;
                List<NewVipInfoBean.DataBean.NewVipMoneyBean> list = newVipInfoBean.data.getPriceList();
                if (list.isEmpty()) return;
                // The agreement box must be ticked before any payment dialog opens; if it is not,
                // only a toast is shown.
                if (!cbAgree.isChecked()) {
                    showToast("请确认“会员服务协议”");
                    return;
                }
                // Opens PayTypeDialog for the first tile flagged isCheck, passing its type as a
                // String and its money. If no tile is flagged, nothing opens.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck) {
                        new PayTypeDialog(NewVipActivity.this, String.valueOf(list.get(i).type), list.get(i).money, new PayCallBackListener() {
                            @Override
                            public void payCallBack(int type, String aliPay, OrderWxResponse.DataBean.PayBean payBean) {
                                if (type == 0) {
                                    payByzfb(handler, aliPay);
                                } else if (type == 1) {
                                    setWxPay(payBean);
                                }
                            }
                        }).show();
                        // Stops after the first flagged tile, so only one dialog can open per tap.
                        break;
                    }
                }
            }
        });
        ivWkCourseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewVipActivity.this, HomeCouseBookActivity.class);
                intent.putExtra("title", "星河课程");
                // The course "more" page gets a course_index of 4, while the book "more" page
                // further down is opened with a title only.
                intent.putExtra("course_index", 4);
                startActivity(intent);
            }
        });
        ivBookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewVipActivity.this, HomeCouseBookActivity.class);
                intent.putExtra("title", "星河书城");
                startActivity(intent);
            }
        });
    }

    /**
     * 领取免费会员
     */
    private void getFreeVip() {
        // The loading dialog is shown here and also handed to DialogCallback; both callbacks below
        // dismiss it.
        loadingDialog.show();
        HashMap params = new HashMap<>();
        params.put("user_id", getUserId_2());
        // The signature is computed over a map that holds only user_id. It is added after signing,
        // so it is not part of what it signs.
        params.put("sign", SignUtil.sign(params, this));
        // Tagging the request with the activity ties it to this screen in OkGo's request
        // bookkeeping.
        OkGo.post(Url.VIP_LQ)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            // The server's msg is shown whatever the status is, so a refused claim
                            // still gives feedback.
                            showToast(Util.isEmptyString(msg));
                            if (status == 1) {
                                // A status of 1 triggers the refresh listener, which reloads the
                                // page so that it shows the new membership.
                                smartRefreshLayout.autoRefresh();
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed switches the whole page to the error
                            // state.
                            ldl.setStatus(LoadDataLayout.ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }


    private void getData() {
        // Builds the request the same way getFreeVip does, with user_id signed before the sign is
        // added.
        HashMap params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("sign", SignUtil.sign(params, this));
        OkGo.post(Url.VIP_CENTER)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The refresh indicator is stopped on success and on failure alike, so a
                        // pull never stays spinning.
                        smartRefreshLayout.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int status = jsonObject.getInt("status");
                            // The body is first read as a plain JSONObject only to check status.
                            // Only status 1 is then parsed into NewVipInfoBean, and any other
                            // status shows the error state.
                            if (status == 1) {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                // Replaces the stored response, so the click handlers from then on
                                // read the new data.
                                newVipInfoBean = GsonFactory.getSingletonGson().fromJson(body, NewVipInfoBean.class);

                                setDatas(newVipInfoBean);
                            } else {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            }
                        } catch (JSONException e) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        smartRefreshLayout.finishRefresh();
                        // A network failure also shows the error layout, whose reload listener
                        // retries.
                        ldl.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    private void setDatas(NewVipInfoBean newVipInfoBean) {
        // A response without data leaves the previous views, adapters and choiceHierarchy
        // untouched.
        if (newVipInfoBean.data == null) return;
        GlideUtils.glideLoader(this, newVipInfoBean.data.avatar, R.mipmap.ic_default_header, R.mipmap.ic_default_header, ivheadimg);
        // The nickname "未设置" is treated as no logged-in user: the header asks the user to log in
        // and the status line is hidden.
        if(Util.isEmptyString(newVipInfoBean.data.nickname).equals("未设置")){
            tvUseName.setText("请先登录~");
            tvVipStatus.setVisibility(View.GONE);
        }else {
            tvUseName.setText(String.format("%s(%s)", Util.isEmptyString(newVipInfoBean.data.nickname), Util.isEmptyString(newVipInfoBean.data.mobile)));
            tvVipStatus.setVisibility(View.VISIBLE);
        }
        tvVipNum.setText(String.format("%s人已开通", newVipInfoBean.data.vip_count));
        if (newVipInfoBean.data.member_vip == 0) {
            // A free_day of 0 makes the button INVISIBLE rather than GONE, so it still takes up
            // layout space.
            if (newVipInfoBean.data.free_day == 0) {
                tvGetVip.setVisibility(View.INVISIBLE);
            } else {
                tvGetVip.setVisibility(View.VISIBLE);
                tvGetVip.setText(String.format("免费领取%s天会员", newVipInfoBean.data.free_day));
            }
            // Non-members see the price tiles, the pay button and the agreement box; the member
            // header icon is hidden.
            recyclerVipType.setVisibility(View.VISIBLE);
            tvToPay.setVisibility(View.VISIBLE);
            cbAgree.setVisibility(View.VISIBLE);
            imgHeadVip.setVisibility(View.GONE);
            tvVipStatus.setText("您当前未开通星河VIP");
        } else if (newVipInfoBean.data.member_vip == 1) {
            // Current members only get the renew button: price tiles, the pay button and the
            // agreement box are hidden and the member icon is loaded.
            tvGetVip.setText("立即续费");
            recyclerVipType.setVisibility(View.GONE);
            tvToPay.setVisibility(View.GONE);
            cbAgree.setVisibility(View.GONE);
            tvVipStatus.setText(String.format("会员到期时间：%s", newVipInfoBean.data.end_at));
            imgHeadVip.setVisibility(View.VISIBLE);
            GlideUtils.glideLoader(this, newVipInfoBean.data.vip_class_icon, imgHeadVip);
        } else if (newVipInfoBean.data.member_vip == 2) {
            // In state 2 the purchase controls come back and the expiry is shown, but no member
            // icon is shown. Values other than 0, 1 and 2 leave these views as they were.
            recyclerVipType.setVisibility(View.VISIBLE);
            tvToPay.setVisibility(View.VISIBLE);
            cbAgree.setVisibility(View.VISIBLE);
            imgHeadVip.setVisibility(View.GONE);
            tvVipStatus.setText(String.format("会员到期时间：%s", newVipInfoBean.data.end_at));
            tvGetVip.setText("立即续费");
        }
        List<NewVipInfoBean.DataBean.NewVipMoneyBean> list = newVipInfoBean.data.getPriceList();
        // Starts at 0, so if no tile is chosen the list scrolls to its start.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            // Each tile is checked against both rules in list order, and the first hit wins. For a
            // member with hierarchy 3 and types [1,2,3] where index 0 is recommended, index 0 is
            // picked, because its recommend flag is met before the match at index 2.
            if (newVipInfoBean.data.member_vip == 1 && newVipInfoBean.data.hierarchy == list.get(i).type) {
                choiceHierarchy = newVipInfoBean.data.hierarchy;
                list.get(i).isCheck = true;
                index = i;
                break;
            } else {
                if (list.get(i).recommend == 1) {
                    choiceHierarchy = list.get(i).type;
                    list.get(i).isCheck = true;
                    index = i;
                    break;
                }
            }
        }
        // Sets the tiles just flagged above as the price adapter's data, then scrolls so the
        // chosen tile is on screen.
        listVipQuanyiAdapter.setNewInstance(newVipInfoBean.data.getPrivilegeIcons());
        listVipPriceAdapter.setNewInstance(list);
        recyclerVipType.scrollToPosition(index);
        listTiAdapter.setNewInstance(newVipInfoBean.data.mryt);
        listQuanyiExchangeAdapter.setNewInstance(newVipInfoBean.data.title_list);
        listCourseAdapter.setNewInstance(newVipInfoBean.data.course_list);
        listBookAdapter.setNewInstance(newVipInfoBean.data.book_list);
        // Hides the course and book sections, header and "more" button included, when their lists
        // come back empty.
        if (listCourseAdapter.getData().size() == 0) {
            clCourse.setVisibility(View.GONE);
        } else {
            clCourse.setVisibility(View.VISIBLE);
        }
        if (listBookAdapter.getData().size() == 0) {
            clBook.setVisibility(View.GONE);
        } else {
            clBook.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns any message into an EventBus tag: what == 9000 posts "wxPaySuccess" and every other
     * value posts "wxPayFail". Both payment methods therefore end in the same two subscribers.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String tag;
            if (msg.what == 9000) {
                tag = "wxPaySuccess";
            } else {
                tag = "wxPayFail";
            }
            EventBus.getDefault().post(tag);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any messages still queued, so none can post an event after the activity has
            // been destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds a title behind a fixed three-character "会员价" badge; an empty title just clears the
     * view. The tag argument is used only to find the part of the title to colour dark.
     */
    public void setTagText(Context context, String title, String tag, int tagTextSize, TextView textView) {
        if (TextUtils.isEmpty(title)) {
            textView.setText("");
            return;
        }
        SpannableString spannableString = new SpannableString("会员价" + title);
        // The badge span always covers indices 0 to 3, which is the fixed prefix, whatever the tag
        // argument holds.
        spannableString.setSpan(new RoundBackGroundColorSpan(context, Color.parseColor("#67490D"), tagTextSize), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#323232"));
        // Adds 3 to turn a position in title into a position in the prefixed string. For example,
        // for "ab会员价" indexOf gives 2, so the dark colour covers 5 to 8.
        int start = title.indexOf(tag) + 3;
        int end = start + tag.length();
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Draws its covered text as a rounded badge with a gold gradient and fixed-size text in place
     * of normal glyphs. getSize and draw must use the same text size and padding so the reserved
     * width matches what is painted.
     */
    public class RoundBackGroundColorSpan extends ReplacementSpan {
        private static final String TAG = "RoundBackGroundColorSpa";
        private Context context;
        private int textSize = 12;
        /**
         * Gradient colours, spread from the badge's left edge (0.0) to its right edge (1.0).
         */
        int[] colors = new int[]{Color.parseColor("#E0B26F"), Color.parseColor("#F7DFAF")};
        float[] postions = new float[]{0.0f, 1.0f};
        private int textColor;

        public RoundBackGroundColorSpan(Context context, int textColor, int textSize) {
            this.context = context;
            this.textSize = textSize;
            this.textColor = textColor;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // Reserves the badge width drawn by draw(): the text at dp_9 plus the badge's offset
            // and padding.
            Paint measurePaint = new Paint(paint);
            measurePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_9));
            measurePaint.setTypeface(Typeface.DEFAULT);
            // Adds 25px to the measured text: a 5px gap before the badge and 20px of padding
            // inside it. For text measuring 27px it returns 52, and draw fills x+5 to x+52.
            return 25 + (int) measurePaint.measureText(text, start, end);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // Saves the incoming colour so it can be restored once the badge text is drawn.
            int color = paint.getColor();
            // The label is drawn at dp_9 whatever size the surrounding text uses; getSize measures
            // at the same size.
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_9));
            paint.setTypeface(Typeface.DEFAULT);
            // Corner radius of the badge, taken from the dp_3 dimension.
            int radius = context.getResources().getDimensionPixelSize(R.dimen.dp_3);

            // The gradient runs across the same box that drawRoundRect fills, so its two colours
            // meet the badge edges exactly. CLAMP keeps the end colours outside that box.
            LinearGradient linearGradient = new LinearGradient(x + 5, top + 2, x + (int) paint.measureText(text, start, end) + 25, bottom - 2, colors, postions, Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
            // Insets the box 2px from the top and bottom of the line and spans the width reserved
            // by getSize after the 5px gap.
            canvas.drawRoundRect(new RectF(x + 5, top + 2, (int) paint.measureText(text, start, end) + 25 + x, bottom - 2), radius, radius, paint);

            paint.setColor(textColor);
            // Removes the gradient before drawing the text; otherwise the glyphs would be painted
            // with the shader instead of textColor.
            paint.setShader(null);
            // Draws the text 10px inside the badge's left edge and 7px above the baseline.
            canvas.drawText(text, start, end, x + 15, y - 7, paint);
            paint.setColor(color);
        }
    }

    public static void setShowMoney(Context context, TextView moneyTV, String money, Util.TEXT size, int color) {
        // Resets the typeface on every call, since recycled row views may still carry a previous
        // style.
        Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL);
        moneyTV.setTypeface(tf);
        //非大号字体时取消加粗
        if (size != Util.TEXT.BIG) {
            // Fake bold is cleared only for MIDDLE and SMALL; BIG keeps whatever the view already
            // has.
            moneyTV.getPaint().setFakeBoldText(false);
        }
        // Sizes in sp for the "¥" sign and the amount: BIG is 12/24, MIDDLE 10/16, and any other
        // value 8/11.
        int unitTextSize = size == Util.TEXT.BIG ? 12 : size == Util.TEXT.MIDDLE ? 10 : 8;
        int moneyTextSize = size == Util.TEXT.BIG ? 24 : size == Util.TEXT.MIDDLE ? 16 : 11;
        // Replaces the whole text with the "¥" sign and then the amount, both in the same colour
        // but in their own sizes.
        SpanUtils.with(moneyTV)
                .append("¥")
                .setForegroundColor(color)
                .setFontSize(unitTextSize, true)
                .append(Util.isEmptyString(money))
                .setForegroundColor(color)
                .setFontSize(moneyTextSize, true)
                .create();
    }

    @Override
    public boolean getUseImmersionBar() {
        // Returns false; this screen sets up its status bar itself through ImmersionBar in
        // initData.
        return false;
    }

    @Override
    public boolean isRegiestEventBus() {
        // The two @Subscribe methods only receive String events while this activity is registered
        // with EventBus.
        return true;
    }
}
