/*
 * Bottom-sheet dialog for renewing a membership: it shows privilege icons, a horizontal row of
 * price tiers and a two-way choice of payment method, then posts a signed order request and hands
 * the returned payment data to the PayCallBackListener. The constructor copies the icon and price
 * lists and marks the tier whose type equals choiceHierarchy as checked, and onCreate builds the
 * window, adapters and click handlers from that state. Selection lives in the isCheck flags of the
 * list items. The pay button reads those flags into type and pay_type before calling goPay, so
 * goPay depends on both fields being filled first.
 */
package com.talvoria.activity.mine.vip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.WebViewActivity;
import com.talvoria.activity.mine.vip.interfaces.PayCallBackListener;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.mode.OrderResponse;
import com.talvoria.mode.OrderWxResponse;
import com.talvoria.mode.PayTypeBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.PointRecordUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 续费会员的dialog
 */
public class RenewVipDialog extends Dialog {
    private static final String TAG = RenewVipDialog.class.getSimpleName();

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerViewQuanyi)
    RecyclerView recyclerViewQuanyi;
    @BindView(R.id.recyclerVipType)
    RecyclerView recyclerVipType;
    @BindView(R.id.recyclerViewPayType)
    RecyclerView recyclerViewPayType;

    @BindView(R.id.tvToPay)
    TextView tvToPay;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    @BindView(R.id.tvUseAgree)
    TextView tvUseAgree;

    /**
     * Kept for the adapters, the loading dialog, request signing and starting the agreement page.
     */
    private Context context;
    /**
     * Copies of the bean's icon and price lists; the element objects are the bean's own, so
     * isCheck changes made here also show on newVipInfoBean's items.
     */
    private List<NewVipInfoBean.DataBean.VipInfoIconBean> mVipInfoIconDatas;
    private List<NewVipInfoBean.DataBean.NewVipMoneyBean> mVipMoneyDatas;

    private BaseQuickAdapter<NewVipInfoBean.DataBean.VipInfoIconBean, BaseViewHolder> listVipQuanyiAdapter;//权益
    private BaseQuickAdapter<NewVipInfoBean.DataBean.NewVipMoneyBean, BaseViewHolder> listVipPriceAdapter;//钱
    private BaseQuickAdapter<PayTypeBean, BaseViewHolder> listPaytypeAdapter;//支付方式

    private NewVipInfoBean newVipInfoBean;
    public LoadingDialog loadingDialog;
    private PayCallBackListener payCallBackListener;
    /**
     * Tier type to preselect; updated on tier clicks, but the request sends type, which the pay
     * button fills from the checked item.
     */
    int choiceHierarchy = 0;//当前选中的会员类型
    /**
     * Index of the preselected tier, used once to scroll the tier list; stays 0 when no tier type
     * matches.
     */
    int defaultPosotion = 0;//当前选中的位置

    /**
     * Sent as vip_type; filled from the checked tier just before goPay runs.
     */
    private int type;//会员类型
    /**
     * Key of the checked payment item, "ali" or "wx"; goPay's success branch compares against
     * exactly these two keys.
     */
    private String pay_type;//支付方式 ali支付宝，wx微信

    /**
     * newVipInfoBean.data and both of its lists must be non-null, since addAll is called on them
     * directly. Example: with price types [1, 2, 3] and choiceHierarchy 2, item 1 is checked, the
     * others are unchecked and defaultPosotion becomes 1.
     */
    public RenewVipDialog(Context context, NewVipInfoBean newVipInfoBean, int choiceHierarchy, PayCallBackListener payCallBackListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        mVipInfoIconDatas = new ArrayList<>();
        mVipInfoIconDatas.addAll(newVipInfoBean.data.getPrivilegeIcons());
        mVipMoneyDatas = new ArrayList<>();
        mVipMoneyDatas.addAll(newVipInfoBean.data.getPriceList());
        this.newVipInfoBean = newVipInfoBean;
        this.payCallBackListener = payCallBackListener;
        this.choiceHierarchy = choiceHierarchy;
        // Every item's flag is rewritten, so a flag left on a shared bean by an earlier dialog
        // cannot leave two tiers checked.
        for (int i = 0; i < mVipMoneyDatas.size(); i++) {
            if (mVipMoneyDatas.get(i).type == choiceHierarchy) {//判断当前选中集合
                defaultPosotion = i;
                mVipMoneyDatas.get(i).isCheck = true;
            } else {
                mVipMoneyDatas.get(i).isCheck = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置加载Model
        loadingDialog = new LoadingDialog(context);

        //设置成可以铺满全屏
        Window window = this.getWindow();
        // Places the window at the bottom with no decor padding and stretches it to the full
        // display width, with height following the content.
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        setContentView(R.layout.dialog_renew_vip);
        // Binding must follow setContentView so the @BindView fields resolve against this layout;
        // every view field used below depends on it.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // member_vip values 3 and 4 switch the title to the SVIP renewal text; any other value
        // keeps the layout's title.
        if (newVipInfoBean.data.member_vip == 3 || newVipInfoBean.data.member_vip == 4) {
            tvTitle.setText("SVIP续费");
        }

        // Privilege icons are laid out in a 4-column grid, each cell showing an image loaded
        // through Glide and its title.
        recyclerViewQuanyi.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerViewQuanyi.setAdapter(listVipQuanyiAdapter = new BaseQuickAdapter<NewVipInfoBean.DataBean.VipInfoIconBean, BaseViewHolder>(R.layout.item_vip_quanyi_new, mVipInfoIconDatas) {
            @Override
            protected void convert(@NotNull BaseViewHolder baseViewHolder, NewVipInfoBean.DataBean.VipInfoIconBean iconsBean) {
                String icon_url = iconsBean.img;
                GlideUtils.glideLoader(RenewVipDialog.this.context, icon_url, (ImageView) baseViewHolder.getView(R.id.ivVip));

                baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(iconsBean.title)).setTextColor(R.id.tvTitle, Color.parseColor("#333333"));
            }
        });

        recyclerVipType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerVipType.setAdapter(listVipPriceAdapter = new BaseQuickAdapter<NewVipInfoBean.DataBean.NewVipMoneyBean, BaseViewHolder>(R.layout.item_vip_type_new, mVipMoneyDatas) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, NewVipInfoBean.DataBean.NewVipMoneyBean money_datas) {
                // The recommend badge is visible only when recommend equals 1.
                holder.setVisible(R.id.tvRecommend, money_datas.recommend == 1)
                        .setText(R.id.tvVipName, Util.isEmptyString(money_datas.title))
                        .setText(R.id.tvVipType, Util.isEmptyString(money_datas.vip_time));

                // Checked and unchecked tiers differ in background and colours; in both cases the
                // price is rebuilt through setShowMoney at BIG size, and only its colour changes.
                if (money_datas.isCheck) {
                    //选中状态
                    holder.setBackgroundResource(R.id.cl, R.drawable.drawbale_vip_check_new)
                            .setBackgroundResource(R.id.tvRecommend, R.drawable.drawable_vip_recommend_bg)
                            .setBackgroundResource(R.id.tvVipType, R.drawable.drawable_vip_type_bg)
                            .setTextColor(R.id.tvRecommend, Color.parseColor("#67490D"))
                            .setTextColor(R.id.tvVipType, Color.parseColor("#67490D"))
                            .setTextColor(R.id.tvPrice, Color.parseColor("#67490D"));
                    setShowMoney(getContext(), (TextView) holder.getView(R.id.tvPrice), Util.isEmptyString(money_datas.money), Util.TEXT.BIG, Color.parseColor("#67490D"));
                } else {
                    //未选中状态
                    holder.setBackgroundResource(R.id.cl, R.drawable.drawbale_vip_uncheck_new)
                            .setBackgroundResource(R.id.tvVipType, R.drawable.drawable_vip_un_type_bg)
                            .setTextColor(R.id.tvVipType, Color.parseColor("#777777"))
                            .setTextColor(R.id.tvPrice, Color.parseColor("#333333"));
                    setShowMoney(getContext(), (TextView) holder.getView(R.id.tvPrice), Util.isEmptyString(money_datas.money), Util.TEXT.BIG, Color.parseColor("#333333"));
                }

                // The strike-through flag is set on the original-price view, which is then hidden
                // for every row.
                TextView tvOriginalPrice = holder.getView(R.id.tvOriginalPrice);
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//文字中间一根线
                holder.setGone(R.id.tvOriginalPrice, true);
            }
        });
        // Brings the preselected tier into view; with no match this is position 0.
        recyclerVipType.scrollToPosition(defaultPosotion);
        // Single-choice selection: clear every flag, set the clicked item, record its type, then
        // redraw the tier list and refresh the icon grid.
        listVipPriceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < listVipPriceAdapter.getData().size(); i++) {
                    listVipPriceAdapter.getData().get(i).isCheck = false;
                }
                listVipPriceAdapter.getData().get(position).isCheck = true;
                choiceHierarchy = listVipPriceAdapter.getData().get(position).type;
                listVipPriceAdapter.notifyDataSetChanged();

                listVipQuanyiAdapter.notifyDataSetChanged();
            }
        });

        //支付方式数据源
        List<PayTypeBean> mPayTypeDatas = new ArrayList<>();
        // Alipay starts checked and the click handler below only moves the flag, so exactly one
        // payment item is checked at any time.
        mPayTypeDatas.add(new PayTypeBean(R.mipmap.ic_alipay, "支付宝支付", "ali", true));//alipay
        mPayTypeDatas.add(new PayTypeBean(R.mipmap.ic_wx_pay, "微信支付", "wx", false));//wx
        recyclerViewPayType.setLayoutManager(new GridLayoutManager(context, 2));//2列
        // Adds 18dp spacing between the two columns, including the outer edges.
        recyclerViewPayType.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(18), true)); //间距设置
        recyclerViewPayType.setAdapter(listPaytypeAdapter = new BaseQuickAdapter<PayTypeBean, BaseViewHolder>(R.layout.item_book_vip_paytype, mPayTypeDatas) {
            @Override
            protected void convert(@NotNull BaseViewHolder baseViewHolder, PayTypeBean payTypeBean) {
                baseViewHolder.setText(R.id.tvText, payTypeBean.payTypeName)
                        .setImageResource(R.id.ivLogo, payTypeBean.img)
                        .setVisible(R.id.ivCheck, payTypeBean.isCheck)
                        .setBackgroundResource(R.id.cl, payTypeBean.isCheck ? R.drawable.drawable_book_vip_paytype_check : R.drawable.drawable_book_vip_paytype_uncheck);
            }
        });
        listPaytypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores the click when FastClickUtil.isFastClickTime(100) reports a rapid
                // repeat.
                if (FastClickUtil.isFastClickTime(100))
                    return;
                List<PayTypeBean> data = listPaytypeAdapter.getData();
                //设置状态
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isCheck = false;
                }
                data.get(position).isCheck = true;
                listPaytypeAdapter.notifyDataSetChanged();
            }
        });


        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //去支付
        tvToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment is blocked with a centred toast until the agreement box is ticked.
                boolean isChecked = cbAgree.isChecked();//true为同意
                if (!isChecked) {
                    ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0).setMode("light").show("请确认“会员服务协议”");
                    return;
                }
                // Takes the type of the first checked tier and stops; if no tier is checked, type
                // keeps its earlier value.
                for (int i = 0; i < listVipPriceAdapter.getData().size(); i++) {
                    if (listVipPriceAdapter.getData().get(i).isCheck) {
                        type = listVipPriceAdapter.getData().get(i).type;
                        break;
                    }
                }

                // Since one payment item is always checked, pay_type is always "ali" or "wx" after
                // this loop.
                for (int i = 0; i < listPaytypeAdapter.getData().size(); i++) {
                    if (listPaytypeAdapter.getData().get(i).isCheck) {
                        pay_type = listPaytypeAdapter.getData().get(i).payTypeKey;
                        break;
                    }
                }
                // The tap is recorded through PointRecordUtil before the request starts.
                PointRecordUtil.memberVipDetailPay();
                goPay();
            }
        });

        //会员服务协议
        tvUseAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", Url.VIP_DES).putExtra("title", "会员服务协议"));
            }
        });

    }


    /**
     * 获取支付
     */
    public void goPay() {
        // Shows the loading dialog, then posts user_id, vip_type and pay_type with a sign computed
        // over those three entries. The sign is added last, so it is not part of its own input.
        // The request is tagged with this dialog, so OkGo can cancel it by that tag.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", Prefs.with(App.CONTEXT).read("userId"));
        params.put("vip_type", type + "");
        params.put("pay_type", pay_type);
        params.put("sign", SignUtil.sign(params, context));
        OkGo.<String>post(Url.MY_VIP_PAY).tag(this).params(params).execute(new DialogCallback(context, loadingDialog) {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                // The body is read first as BaseMode only to check status. Status 1 means success,
                // and the body is then parsed again as the order type that matches pay_type.
                BaseMode baseResponse = GsonFactory.getSingletonGson().fromJson(content, BaseMode.class);
                if (baseResponse.status == 1) {
                    //支付准备
                    if (pay_type.equals("ali")) {//支付宝
                        OrderResponse orderResponse = GsonFactory.getSingletonGson().fromJson(content, OrderResponse.class);
                        if (orderResponse.status == 1 && payCallBackListener != null) {
                            // Alipay reports code 0 with its pay data in the second argument;
                            // WeChat reports code 1 with its data in the third.
                            payCallBackListener.payCallBack(0, orderResponse.data.pay, null);
                        }
                    } else if (pay_type.equals("wx")) {//微信支付
                        OrderWxResponse orderWxResponse = GsonFactory.getSingletonGson().fromJson(content, OrderWxResponse.class);
                        if (orderWxResponse.status == 1 && payCallBackListener != null) {
                            payCallBackListener.payCallBack(1, null, orderWxResponse.data.pay);
                        }
                    }
                    // Any status-1 response closes the dialog, whether or not a listener was
                    // given.
                    RenewVipDialog.this.dismiss();
                } else {
                    // On any other status the server message is toasted and the dialog stays open
                    // for another try.
                    ToastUtils.showShort(Util.isEmptyString(baseResponse.msg));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog while it is showing and returns false; when the dialog is not
        // showing, the key is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                return false;
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 金额显示
     */
    public static void setShowMoney(Context context, TextView textView, String content, Util.TEXT size, int color) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Fake bold is cleared only for non-BIG sizes, so a BIG price keeps any fake bold already
        // set on the paint.
        if (size != Util.TEXT.BIG) {//大的时候不能取消粗体
            textView.getPaint().setFakeBoldText(false);
        }
        int units_text_size = 12;
        if (size == Util.TEXT.BIG) {
            units_text_size = 12;
        } else if (size == Util.TEXT.MIDDLE) {
            units_text_size = 10;
        } else {
            units_text_size = 8;
        }

        int money_text_size = 24;
        if (size == Util.TEXT.BIG) {
            money_text_size = 24;
        } else if (size == Util.TEXT.MIDDLE) {
            money_text_size = 16;
        } else {
            money_text_size = 11;
        }

        SpanUtils.with(textView).append("¥").setForegroundColor(color).setFontSize(units_text_size, true).append(Util.isEmptyString(content)).setForegroundColor(color).setFontSize(money_text_size, true).create();
    }

}
