/*
 * Shows a floating promotion image whose visibility is driven by a server status request and
 * hidden when the user closes it. The constructor reads showType from XML, registers with
 * EventBus, inflates and binds the views, then posts the first status request. The EventBus
 * subscription re-requests status when a "web_set_userId" string is posted. It also hides the
 * float when the close tag arrives while the static aleadyClose flag is set. Because the flag is
 * static and the tag is a bus-wide String event, a close click in one instance hides every
 * registered instance of this class.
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

public class SaleTeacherFloatView extends RelativeLayout {

    /**
     * Posted as a plain String event, so every subscriber of String events on the default bus
     * receives it, including each registered instance of this class.
     */
    public static final String SALE_TEACHER_FLOAT_CLOSE = "sale_teacher_float_close";
    Context mContext;
    RelativeLayout rlFloat;
    ImageView ivFloat, ivFloatClose;
    /**
     * Holds the last server payload that passed the wx_id and wx_path check. It stays null until
     * then and is handed as is to the listener callbacks.
     */
    FloatWxBean floatBean;
    SaleFloatClickListener floatClickListener;
    /**
     * Sent as show_type in the status request. The constructor overwrites it from the XML
     * attribute, and setShowType overwrites it again.
     */
    String showType = "1";
    /**
     * Static, so one value is shared by all instances. It becomes true after a close click or an
     * invalid payload, and false again when a valid payload arrives.
     */
    public static boolean aleadyClose;

    public SaleTeacherFloatView(Context context) {
        this(context, null);
    }

    public SaleTeacherFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SaleTeacherFloatView);
        // Defaults to 1, so with no attrs or no attribute the request sends show_type "1".
        int type = array.getInteger(R.styleable.SaleTeacherFloatView_showType, 1);
        showType = String.valueOf(type);
        // Paired with the unregister in onDetachedFromWindow. Without registration, the close and
        // user-id tags never reach refreshFloatStatus.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.include_float_wx, this);
        // Views must be bound before getSpensionStatus, because its callback writes to rlFloat and
        // ivFloat.
        initView();
        getSpensionStatus();
    }


    /**
     * Runs on the main thread because it changes view visibility. Any String posted on the bus
     * arrives here, but only the two tags below have an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFloatStatus(String tag) {
        // A close tag hides this view only while the shared flag is true. A tag posted after a
        // valid payload has reset the flag leaves the view visible.
        if (SALE_TEACHER_FLOAT_CLOSE.equals(tag)) {
            if (aleadyClose) {
                if (rlFloat != null)
                    rlFloat.setVisibility(GONE);
            }
        } else if ("web_set_userId".equals(tag)) {
            // Fetches the status again with freshly built request params.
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

        // The shared flag is set before the tag is posted, so other instances see true when they
        // handle it.
        ivFloatClose.setOnClickListener(v -> {
            rlFloat.setVisibility(GONE);
            aleadyClose = true;
            EventBus.getDefault().post(SALE_TEACHER_FLOAT_CLOSE);
            // Reports the close to the server before the listener is notified.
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
     * Only show_type is set here. The map then passes through ParamsUtils.getRequestParams before
     * it is sent.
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
        // Tagged with this view so OkGo can cancel the request by tag.
        OkGo.<String>post(Url.REGULAR_SUSPENSION)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The body is parsed first as BaseMode just to read status. Only status 1
                        // leads to the second, typed parse of the same body into BaseBean of
                        // FloatWxBean.
                        BaseMode mode = GsonFactory.getSingletonGson().fromJson(body, BaseMode.class);
                        if (mode == null) return;
                        if (mode.status == 1) {
                            Type type = new TypeToken<BaseBean<FloatWxBean>>(){}.getType();
                            BaseBean<FloatWxBean> baseBean = GsonFactory.getSingletonGson().fromJson(body, type);
                            FloatWxBean wxBean = baseBean.data;
                            // A payload counts as valid only if both wx_id and wx_path are
                            // non-null. Otherwise the float is hidden and the close is broadcast,
                            // the same as a user close.
                            if (wxBean != null && wxBean.wx_id != null && wxBean.wx_path != null) {
                                aleadyClose = false;
                                floatBean = wxBean;
                                // The image is loaded, the float shown and one exposure recorded
                                // only for a non-empty img_url. A valid payload without an image
                                // leaves visibility unchanged.
                                if (floatBean.img_url != null && !TextUtils.isEmpty(floatBean.img_url)) {
                                    GlideUtils.glideLoader(mContext, floatBean.img_url, ivFloat);
                                    rlFloat.setVisibility(VISIBLE);
                                    QTPointUtil.getInstance().saleTeacherAlertExposure(1);
                                }
                            } else {
                                rlFloat.setVisibility(GONE);
                                aleadyClose = true;
                                EventBus.getDefault().post(SALE_TEACHER_FLOAT_CLOSE);
                            }
                        } else {
                            String msg = mode.msg;
                        }

                    }
                });
    }

    /**
     * Sends floatBean.id as suspension_id and skips the request when the id is null or empty. The
     * response body is ignored.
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
     * Both callbacks receive the current floatBean, which is null if no valid payload has arrived
     * yet.
     */
    public interface SaleFloatClickListener {
        void floatClick(FloatWxBean floatBean);

        void floatClose(FloatWxBean floatBean);
    }
}
