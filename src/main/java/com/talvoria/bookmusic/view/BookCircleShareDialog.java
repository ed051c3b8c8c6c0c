/*
 * Builds a full-window dialog with a poster card (cdPost), the user's share code and text, and a
 * four-column grid of five share targets. A tap on a target snapshots the card into a bitmap.
 * Positions 0 to 3 send it through the Umeng ShareAction to WEIXIN, WEIXIN_CIRCLE, QQ and QZONE,
 * with this dialog as the UMShareListener. Position 4 asks for storage write permission and saves
 * the bitmap as a PNG to the album. The order of the label list ties each label to its icon in
 * convert and to its branch in the click switch.
 */
package com.talvoria.bookmusic.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.R;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.BitmapUtil;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.utils.permission.PermissionInterceptor;
import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

//书友圈分享
public class BookCircleShareDialog extends Dialog implements UMShareListener {

    @BindView(R.id.cdPost)
    CardView cdPost;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Activity context;

    public BookCircleShareDialog(Activity context, UserResponse userResponse) {
        super(context, R.style.MyDialog1);
        setContentView(R.layout.dialog_book_share_circle);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            DisplayMetrics dm = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // Positions the window at x 0 and y equal to the display height, with width and height
            // set to match the parent.
            lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        // When data is null, the code image and text keep their layout defaults.
        if (userResponse.data != null) {
            GlideUtils.glideLoader(context, userResponse.data.book_share_code, R.mipmap.ic_zhanweitu,
                    R.mipmap.ic_zhanweitu, ivCode);
            tvDes.setText(Util.isEmptyString(userResponse.data.book_share_text));
        }
        // List index is the click position: indexes 0 to 3 are the four share platforms in switch
        // order, and 4 is save-to-album.
        List<String> shares = new ArrayList<>();
        shares.add("微信");
        shares.add("微信朋友圈");
        shares.add("QQ");
        shares.add("QQ空间");
        shares.add("保存图片");

        // With four columns, the five items fill one row of four, and the save item sits alone on
        // a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        BaseQuickAdapter<String, BaseViewHolder> quickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img_text, shares) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
                ImageView img = helper.getView(R.id.iv);
                // The icon is picked by comparing the label text, so a label that matches no case
                // keeps the layout's default image.
                switch (item) {
                    case "微信":
                        img.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_wechat));
                        break;
                    case "微信朋友圈":
                        img.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_wxcircle));
                        break;
                    case "QQ":
                        img.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_qq));
                        break;
                    case "QQ空间":
                        img.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_qzone));
                        break;
                    case "保存图片":
                        img.setImageDrawable(context.getDrawable(R.drawable.ic_share_tosave));
                        break;
                }
            }
        };
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // When FastClickUtil.isFastClick() is true, the tap is ignored before any snapshot
                // is taken.
                if (FastClickUtil.isFastClick())
                    return;
                // The card is captured once per tap, and the same bitmap is used by every branch
                // below, including the later permission callback.
                Bitmap bitmap = BitmapUtil.snapShotForViewGroup(cdPost);
                UMImage umImage = new UMImage(context, bitmap);
                switch (position) {
                    default: {
                        break;
                    }
                    // The share starts and the dialog is dismissed at once; the result later
                    // arrives in this object's UMShareListener methods.
                    case 0: {
                        new ShareAction(context)
                                .withMedia(umImage)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(BookCircleShareDialog.this)
                                .share();
                        dismiss();
                        break;
                    }
                    case 1: {
                        new ShareAction(context)
                                .withMedia(umImage)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(BookCircleShareDialog.this)
                                .share();
                        dismiss();
                        break;
                    }
                    case 2: {
                        new ShareAction(context)
                                .withMedia(umImage)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(BookCircleShareDialog.this)
                                .share();
                        dismiss();
                        break;
                    }
                    case 3: {
                        new ShareAction(context)
                                .withMedia(umImage)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(BookCircleShareDialog.this)
                                .share();
                        dismiss();
                        break;
                    }
                    case 4: {
                        // The permission request is asynchronous. The dialog closes only after a
                        // successful save; if permission is not fully granted it shows a toast and
                        // stays open.
                        XXPermissions.with(context)
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .interceptor(new PermissionInterceptor())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // all is true only when every requested permission was
                                        // granted.
                                        if (all) {
                                            ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                                            Util.showToast("保存成功");
                                            dismiss();
                                        } else {
                                            Util.showToast("权限被拒绝，请在手机设置中授予sd文件卡读写权限");
                                        }
                                    }
                                });
                        break;
                    }
                }
            }
        });
    }

    /**
     * Cancel simply dismisses the dialog; nothing is shared.
     */
    @OnClick(R.id.tvCancle)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Of the share callbacks, only an error gives feedback, a toast with the throwable's
        // message; start, result and cancel do nothing.
        Util.showToast(throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
