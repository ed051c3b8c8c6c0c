/*
 * A bottom share sheet that lists share targets in a four-column grid and shares one web link
 * through the Umeng ShareAction. The constructor sets the window to full width and wrapped height,
 * then builds the label list: two WeChat entries, plus QQ and QQ Zone unless isSimple. It then
 * wires item clicks. Each accepted click builds a UMWeb from the constructor arguments, notifies
 * the optional ShareListener, starts the share with this dialog as callback, and dismisses. Of the
 * Umeng callbacks, only errors reach the user, as a toast.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements UMShareListener {

    /**
     * Stored from the constructor; the adapter's convert uses its own getContext for drawables.
     */
    private Context context;
    private BaseQuickAdapter<String, BaseViewHolder> listAdapter;
    private ShareListener shareListener;

    public ShareDialog(Context context, Activity activity, final String webUrl, final String title, final String description, final String photo, boolean isSimple) {
        super(context, R.style.applyWindowStyle);
        this.context = context;
        setContentView(R.layout.dialog_share);
        Window window = this.getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // With x at 0, y is set to the full display height from the activity's window manager.
            // The final position also depends on the gravity that applyWindowStyle gives the
            // window.
            wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();

            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        // Adapter positions follow this order, and the click switch maps 0 to WeChat, 1 to WeChat
        // Moments, 2 to QQ and 3 to QQ Zone. The list and the switch must change together. With
        // isSimple, only positions 0 and 1 exist.
        List<String> strings = new ArrayList<>();
        strings.add("微信");
        strings.add("微信朋友圈");
        if (!isSimple) {
            strings.add("QQ");
            strings.add("QQ空间");
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Four columns put every entry in one row, and the two-item simple list leaves two cells
        // empty.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        listAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img_text, strings) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
                ImageView view = helper.getView(R.id.iv);
                // Icons are chosen by matching the label text, so a renamed label needs its case
                // renamed too. A label with no case keeps whatever drawable the recycled view
                // already holds.
                switch (item) {
                    case "微信":
                        view.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_wechat));
                        break;
                    case "微信朋友圈":
                        view.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_wxcircle));
                        break;
                    case "QQ":
                        view.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_qq));
                        break;
                    case "QQ空间":
                        view.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_qzone));
                        break;
                }
            }
        };
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A fast click returns before anything happens, so there is no share, no listener
                // call and no dismiss.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                UMWeb web = new UMWeb(webUrl);
                // A null or empty title becomes a single space. The description is passed as
                // given.
                web.setTitle(TextUtils.isEmpty(title) ? " " : title);
                web.setDescription(description);
                // With no photo, the thumbnail falls back to the app logo mipmap. Otherwise the
                // photo string is handed to UMImage.
                if (TextUtils.isEmpty(photo)) {
                    web.setThumb(new UMImage(activity, R.mipmap.ic_logo));
                } else {
                    web.setThumb(new UMImage(activity, photo));
                }
                // The listener fires before every share, whatever the platform, and is not told
                // which one was chosen.
                if (shareListener != null) {
                    shareListener.share();
                }
                switch (position) {
                    case 0:
                        new ShareAction(activity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(ShareDialog.this)
                                .share();
                        break;
                    case 1:
                        new ShareAction(activity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(ShareDialog.this)
                                .share();
                        break;
                    case 2:
                        new ShareAction(activity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(ShareDialog.this)
                                .share();
                        break;
                    case 3:
                        new ShareAction(activity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(ShareDialog.this)
                                .share();
                        break;
                }
                // The dialog dismisses right after starting the share. Results still arrive
                // through the callback methods of this instance.
                dismiss();
            }
        });
        // Cancel only dismisses and never calls the ShareListener.
        findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    /**
     * The only callback with an effect: it shows the throwable's message as a toast.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Util.showToast(throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Called once per accepted item click, before the platform share begins.
     */
    public interface ShareListener {
        void share();
    }
}
