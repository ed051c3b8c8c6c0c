/*
 * Shows a floating promotion image for a second placement, using the same layout, request and
 * click flow as SaleTeacherFloatView but its own static flag, aleadyCloseOfNews. The constructor
 * reads showType, registers with EventBus, inflates and binds the views, then requests status.
 * Server results, close clicks and the "web_set_userId" tag all feed one visibility state per
 * class. The close tag's text matches the string SaleTeacherFloatView posts, so a close in either
 * class reaches both. Each class then checks only its own flag before hiding. A non-success status
 * is shown to the user as a short toast.
 */
package com.talvoria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvoria.R;
import com.talvoria.mode.BaseBean;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.FloatWxBean;
import com.talvoria.utils.ParamsUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.image.GlideUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleTeacherFloatViewByNews extends RelativeLayout {

    /**
     * Private here, but its value is the same string SaleTeacherFloatView uses, so both classes
     * receive each other's close posts.
     */
    private static final String SALE_TEACHER_FLOAT_CLOSE = "sale_teacher_float_close";
    Context mContext;
    RelativeLayout rlFloat;
    ImageView ivFloat, ivFloatClose;
    /**
     * Set only from a payload with non-null wx_id and wx_path, and null before that. The listener
     * callbacks receive it unchanged.
     */
    FloatWxBean floatBean;
    SaleFloatClickListener floatClickListener;
    /**
     * Request value for show_type. It comes from the attribute in the constructor and can be
     * replaced through setShowType.
     */
    String showType = "1";
    /**
     * Static and separate from SaleTeacherFloatView.aleadyClose, so closing this float does not
     * set the other class's flag.
     */
    public static boolean aleadyCloseOfNews;

    public SaleTeacherFloatViewByNews(Context context) {
        this(context, null);
    }

    public SaleTeacherFloatViewByNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Reuses the SaleTeacherFloatView styleable. showType defaults to 1, so show_type is "1"
        // without the attribute.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SaleTeacherFloatView);
        int type = array.getInteger(R.styleable.SaleTeacherFloatView_showType, 1);
        showType = String.valueOf(type);
        // The matching unregister is in onDetachedFromWindow. The subscriber has to be registered
        // for refreshFloatStatus to receive tags.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.include_float_wx, this);
        // Binding happens before the request because its success callback uses rlFloat and
        // ivFloat.
        initView();
        getSpensionStatus();
    }


    /**
     * Main-thread delivery because it toggles visibility. Every posted String arrives here, and
     * strings other than the two tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFloatStatus(String tag) {
        // A close tag coming from SaleTeacherFloatView hides this view only if aleadyCloseOfNews
        // is already true.
        if (SALE_TEACHER_FLOAT_CLOSE.equals(tag)) {
            if (aleadyCloseOfNews) {
                if (rlFloat != null)
                    rlFloat.setVisibility(GONE);
            }
        } else if ("web_set_userId".equals(tag)) {
            // Requests status again, rebuilding the params at call time.
            getSpensionStatus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        rlFloat = findViewById(R.id.rl_float);
        ivFloat = findViewById(R.id.iv_float_wx);
        ivFloatClose = findViewById(R.id.iv_float_close);

        ivFloat.setOnClickListener(v -> {
            if (floatClickListener != null)
                floatClickListener.floatClick(floatBean);
        });

        // The flag is set before posting, so other instances of this class handling the tag see
        // true and hide.
        ivFloatClose.setOnClickListener(v -> {
            rlFloat.setVisibility(GONE);
            aleadyCloseOfNews = true;
            EventBus.getDefault().post(SALE_TEACHER_FLOAT_CLOSE);
            // The server report goes out before floatClose is called.
            reportSuspension();
            if (floatClickListener != null)
                floatClickListener.floatClose(floatBean);
        });
    }


    public void setFloatClickListener(SaleFloatClickListener floatClickListener) {
        this.floatClickListener = floatClickListener;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Holds only show_type. ParamsUtils.getRequestParams receives this map before the request is
     * sent.
     */
    private HashMap<String, String> getSuspensionParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("show_type", showType);
        return params;
    }


    //获取悬浮框状态信息
    private void getSpensionStatus() {
        HashMap<String, String> params1 = getSuspensionParam();
        HashMap<String, String> params = ParamsUtils.getRequestParams(mContext, params1);
        // The request is tagged with this view, so it can be cancelled through OkGo by tag.
        OkGo.<String>post(Url.REGULAR_SUSPENSION)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // A first parse reads only status. The typed BaseBean parse runs only when
                        // status equals 1.
                        BaseMode mode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                        if (mode == null) return;
                        if (mode.status == 1) {
                            Type type = new TypeToken<BaseBean<FloatWxBean>>() {
                            }.getType();
                            BaseBean<FloatWxBean> baseBean = GsonFactory.getSingletonGson().fromJson(body, type);
                            FloatWxBean wxBean = baseBean.data;
                            // Both wx_id and wx_path must be present. If either is null, the view
                            // hides, sets its flag and posts the close tag.
                            if (wxBean != null && wxBean.wx_id != null && wxBean.wx_path != null) {
                                aleadyCloseOfNews = false;
                                floatBean = wxBean;
                                // Showing the float and recording exposure need a non-empty
                                // img_url. Without one, a valid payload is stored but visibility
                                // stays as it was.
                                if (floatBean.img_url != null && !TextUtils.isEmpty(floatBean.img_url)) {
                                    GlideUtils.glideLoader(mContext, floatBean.img_url, ivFloat);
                                    rlFloat.setVisibility(VISIBLE);
                                    QTPointUtil.getInstance().saleTeacherAlertExposure(1);
                                }
                            } else {
                                rlFloat.setVisibility(GONE);
                                aleadyCloseOfNews = true;
                                EventBus.getDefault().post(SALE_TEACHER_FLOAT_CLOSE);
                            }
                        } else {
                            // A server status other than 1 surfaces mode.msg as a short toast.
                            ToastUtils.showShort(mode.msg);
                        }

                    }
                });
    }

    /**
     * Posts suspension_id from floatBean.id only when it is non-empty. Nothing is done with the
     * reply.
     */
    private void reportSuspension() {
        final String SUSPENSION_TRIGGER_REPORT_URL = Url.SUSPENSION_TRIGGER_REPORT;
        final String suspension_id = floatBean.id;
        if (suspension_id != null && !TextUtils.isEmpty(suspension_id)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("suspension_id", suspension_id);
            HashMap<String, String> requestParams = ParamsUtils.getRequestParams(mContext, params);
            OkGo.<String>post(SUSPENSION_TRIGGER_REPORT_URL)
                    .tag(this)
                    .params(requestParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                        }
                    });
        }
    }

    /**
     * floatClick and floatClose both get the current floatBean, null until a valid payload is
     * stored.
     */
    public interface SaleFloatClickListener {
        void floatClick(FloatWxBean floatBean);

        void floatClose(FloatWxBean floatBean);
    }
}
