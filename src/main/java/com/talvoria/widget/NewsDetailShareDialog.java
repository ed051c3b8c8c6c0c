/*
 * Builds one bottom-sheet grid whose first cells share the article and whose last three call back
 * to the caller, choosing the action by grid position. The shared lists, window placement and grid
 * adapter are package-level so MokaoShareDialog reuses them. Cell order is therefore a fixed rule:
 * PLATFORMS, PLATFORM_NAMES and the icon array must all stay in the same order. A share failure is
 * reported as a toast; the other share callbacks do nothing.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvoria.R;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet of a news article: shares its link to WeChat, Moments, QQ or QZone, and offers
 * collecting it (0 not collected, 1 collected), switching day and night mode and the text size,
 * each handed to the CallBackListener. Any tap closes the sheet.
 */
public class NewsDetailShareDialog extends Dialog implements UMShareListener {

    public interface CallBackListener {
        void collectCallBack();

        void chageDayNightMode();

        void changeTextSize();
    }

    /**
     * Index i of PLATFORMS goes with index i of PLATFORM_NAMES and of the adapter's icon array.
     */
    static final List<SHARE_MEDIA> PLATFORMS = Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    static final List<String> PLATFORM_NAMES = Arrays.asList("微信", "微信朋友圈", "QQ", "QQ空间");

    public NewsDetailShareDialog(Context context, Activity activity, String webUrl, String title, String description, String photo, int isCollect, CallBackListener callBackListener) {
        super(context, R.style.applyWindowStyle);
        setContentView(R.layout.dialog_share);
        toBottom(getWindow());
        setCanceledOnTouchOutside(true);
        List<String> items = new ArrayList<>(PLATFORM_NAMES);
        // With four platforms, collect lands at position 4, the mode switch at 5 and text size at
        // 6.
        items.add(isCollect == 1 ? "已收藏" : "收藏");
        // The label names the mode the tap would switch to, so in dark mode it offers day mode.
        items.add(Util.isDarkMode(context) ? "日间模式" : "夜间模式");
        items.add("字体大小");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        BaseQuickAdapter<String, BaseViewHolder> adapter = shareGridAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The sheet closes before any action, so the callbacks run with it already gone.
            dismiss();
            // Positions 0–3 share; for example tapping position 2 shares to PLATFORMS.get(2), QQ.
            if (position < PLATFORMS.size()) {
                UMWeb web = new UMWeb(webUrl);
                // An empty title is replaced by a single space instead of being passed on empty.
                web.setTitle(TextUtils.isEmpty(title) ? " " : title);
                web.setDescription(description);
                // Without a photo the app's launcher logo is used as the link thumbnail.
                web.setThumb(TextUtils.isEmpty(photo) ? new UMImage(activity, R.mipmap.ic_logo) : new UMImage(activity, photo));
                new ShareAction(activity).withMedia(web).setPlatform(PLATFORMS.get(position)).setCallback(this).share();
            } else if (position == PLATFORMS.size()) {
                // The caller decides whether this collects or uncollects; the sheet only showed
                // the label from isCollect.
                callBackListener.collectCallBack();
            } else if (position == PLATFORMS.size() + 1) {
                callBackListener.chageDayNightMode();
            } else {
                callBackListener.changeTextSize();
            }
        });
        View cancel = findViewById(R.id.tvCancle);
        if (cancel != null) {
            cancel.setOnClickListener(v -> dismiss());
        }
    }

    /** Full width at the bottom of the screen. */
    static void toBottom(Window window) {
        if (window != null) {
            // The decor view's padding is cleared so that MATCH_PARENT reaches the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /** A grid cell for each label: the share platforms with their icons, the others text only. */
    static BaseQuickAdapter<String, BaseViewHolder> shareGridAdapter(List<String> items) {
        // One adapter type serves both dialogs; labels outside PLATFORM_NAMES get text and an
        // emptied image.
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img_text, items) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
                ImageView iv = helper.getView(R.id.iv);
                int[] icons = {R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle,
                        R.drawable.umeng_socialize_qq, R.drawable.umeng_socialize_qzone};
                // The icon is found by matching the label text, e.g. "QQ" is index 2 and gets the
                // QQ icon.
                int index = PLATFORM_NAMES.indexOf(item);
                if (index >= 0) {
                    iv.setImageResource(icons[index]);
                } else {
                    // The image is cleared explicitly because recycled cells may still show a
                    // platform icon.
                    iv.setImageDrawable(null);
                }
            }
        };
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Only failures reach the user; success and cancel stay silent.
        Util.showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
