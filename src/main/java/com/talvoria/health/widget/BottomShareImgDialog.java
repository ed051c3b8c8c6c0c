/*
 * Shows a full-screen poster dialog for a health check-in and lets the user share or save it. The
 * constructor fills the poster area (llPost) from the submit result, loads two images through
 * GlideUtils, and builds a four-column grid of share targets. Tapping a grid item or the save
 * button captures llPost into a Bitmap at that moment through BitmapUtil.snapShotForViewGroup.
 * Share failures come back to this dialog through its UMShareListener methods. Save and cancel go
 * to the caller's ShareListener, and cancel also posts a HealthMessageBean carrying the id on the
 * default EventBus. The back key dismisses the dialog and finishes the hosting Activity.
 */
package com.talvoria.health.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.mode.HealthDakaSubmitBean;
import com.talvoria.mode.HealthMessageBean;
import com.talvoria.utils.BitmapUtil;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UMShareListener itself so each ShareAction can pass this dialog as its callback.
 */
public class BottomShareImgDialog extends Dialog implements UMShareListener {

    /**
     * Passed to BitmapUtil.snapShotForViewGroup for both sharing and saving.
     */
    @BindView(R.id.llPost)
    LinearLayout llPost;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;
    /**
     * Loaded from data.xz_url with the same placeholder images as iv.
     */
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.tvSave)
    TextView tvSave;
    /**
     * Shows the day followed by a slash, so a d of "12" becomes "12 / ".
     */
    @BindView(R.id.tvDay)
    TextView tvDay;
    /**
     * Shows month on the first line and year on the second, from data.m and data.y.
     */
    @BindView(R.id.tvYear)
    TextView tvYear;

    /**
     * Kept so the back key can finish the hosting Activity after the dialog is dismissed.
     */
    private final Activity context;
    /**
     * Sent back inside the HealthMessageBean posted when the user cancels.
     */
    private final String id;
    /**
     * Receives the captured poster on save and a notice on cancel; it is called without a null
     * check, so callers must pass one.
     */
    private final ShareListener shareListener;

    public BottomShareImgDialog(Activity activity, String id, HealthDakaSubmitBean baseMode, ShareListener shareListener) {
        super(activity, R.style.MyDialog1);
        this.context = activity;
        this.id = id;
        this.shareListener = shareListener;
        setContentView(R.layout.dialog_share_health);
        // Binding must follow setContentView, because ButterKnife looks up the @BindView ids in
        // the inflated layout; binding earlier would leave the fields null.
        ButterKnife.bind(this);
        // Taps outside and the default cancel do not close the dialog; it closes through tvCancle
        // or the onKeyDown override.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics d = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(d);
            // Zero decor padding together with MATCH_PARENT width and height lets the content fill
            // the whole window rather than the theme's inset size.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // baseMode itself must be non-null; when its data is null the poster keeps the layout
        // defaults and only the share grid is set up.
        if (baseMode.data != null) {
            tvDay.setText(String.format("%s / ", baseMode.data.d));
            tvYear.setText(String.format("%s\n%s", baseMode.data.m, baseMode.data.y));
            // With title "X" and count_day 30 this reads 我在「X」  累计打卡30天.
            tvTitle.setText(String.format("我在「%s」  累计打卡%s天", baseMode.data.title, baseMode.data.count_day));
            GlideUtils.glideLoader(activity, baseMode.data.img_url, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, iv);
            tvSubtitle.setText(Util.isEmptyString(baseMode.data.sub_title));
            GlideUtils.glideLoader(activity, baseMode.data.xz_url, R.mipmap.ic_zhanweitu, R.mipmap.ic_zhanweitu, ivCode);
        }
        // Labels double as keys: convert matches them to pick icons, and their positions 0 to 3
        // line up with the platform switch in the click listener, so reordering the list means
        // changing both switches together.
        List<String> mList = new ArrayList<>();
        mList.add("微信");
        mList.add("微信朋友圈");
        mList.add("QQ");
        mList.add("QQ空间");
        // Four columns, so all four targets fit on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img_text, mList) {

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
                ImageView ivIcon = helper.getView(R.id.iv);
                // A label outside the four cases leaves whatever icon the view already had.
                switch (item) {
                    case "微信":
                        ivIcon.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_wechat));
                        break;
                    case "微信朋友圈":
                        ivIcon.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_wxcircle));
                        break;
                    case "QQ":
                        ivIcon.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_qq));
                        break;
                    case "QQ空间":
                        ivIcon.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_qzone));
                        break;
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps within FastClickUtil's window are ignored, so one quick double tap does not
                // start two share actions.
                if (FastClickUtil.isFastClick())
                    return;
                // A new capture is taken on every tap, so it shows whatever llPost displays at
                // that moment.
                Bitmap bitmap = BitmapUtil.snapShotForViewGroup(llPost);
                UMImage image = new UMImage(activity, bitmap);
                // Position picks the platform: 0 WeChat, 1 WeChat Moments, 2 QQ, 3 Qzone; any
                // other position builds the image but shares nothing.
                switch (position) {
                    case 0://微信
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(BottomShareImgDialog.this).share();
                        break;
                    case 1://微信朋友圈
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(BottomShareImgDialog.this).share();
                        break;
                    case 2://QQ
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(BottomShareImgDialog.this).share();
                        break;
                    case 3://QQ空间
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.QZONE).setCallback(BottomShareImgDialog.this).share();
                        break;
                }
            }
        });
    }

    /**
     * Back while showing dismisses the dialog and then finishes the Activity, unless it is already
     * finishing or destroyed, so leaving the poster also leaves the screen behind it. Back while
     * hidden is consumed, and other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                if (context != null && !context.isFinishing() && !context.isDestroyed())
                    context.finish();
                return false;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    /**
     * Only failures reach the user, as a toast of the throwable's message; start, result and
     * cancel are ignored.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Util.showToast(throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Save hands a fresh capture of llPost to the caller and leaves the dialog open. Cancel
     * dismisses first, then posts the id to EventBus subscribers, then notifies the ShareListener.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tvCancle, R.id.tvSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave://保存
                Bitmap bitmap = BitmapUtil.snapShotForViewGroup(llPost);
                shareListener.save(bitmap);
                break;
            case R.id.tvCancle:
                dismiss();
                EventBus.getDefault().post(getMessage());
                shareListener.cancle();
                break;
        }
    }

    /**
     * Wraps the constructor's id for the cancel event.
     */
    private HealthMessageBean getMessage() {
        return new HealthMessageBean(id);
    }

    /**
     * save receives the captured poster Bitmap; cancle runs after the dialog is dismissed and the
     * EventBus message is posted.
     */
    public interface ShareListener {

        void save(Bitmap bitmap);

        void cancle();
    }
}
