/*
 * Shows a full-screen dialog that draws a post card (picture, day, week, year and month) above a
 * four-cell grid of share targets, and shares an image of the card to the chosen target. The
 * constructor does all setup in order: it inflates and sets the content, sizes the window, binds
 * views, fills the card from the PostsListBean.DataBean, then builds the grid and its click
 * handlers. A tap on a cell counts a stats event, builds a UMImage from cdPost, starts a
 * ShareAction on the given Activity with this dialog as the UMShareListener, and dismisses. Share
 * errors show as a toast, and the cancel button dismisses and restores the activity's status bar.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.mode.PostsListBean;
import com.talvoria.utils.BitmapUtil;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class PostShareDialog extends Dialog implements UMShareListener {
    /**
     * Window of this dialog, taken from getWindow(); it can be null, so the sizing block checks it
     * first.
     */
    private Window window;

    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.cdPost)
    CardView cdPost;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tvDay)
    NoPaddingTextView tvDay;
    @BindView(R.id.divide)
    View divide;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvYearMonth)
    TextView tvYearMonth;
    @BindView(R.id.ivPosts)
    ImageView ivPosts;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCancle)
    TextView tvCancle;

    /**
     * Grid adapter over the label list; its item positions drive the platform switch in the click
     * handler.
     */
    private BaseQuickAdapter<String, BaseViewHolder> listAdapter;
    private Context context;

    /**
     * context loads the picture, inflates views and builds the share image; activity hosts the
     * ShareAction and the status-bar reset, and supplies the screen height used for the window
     * offset.
     */
    public PostShareDialog(Context context, Activity activity, PostsListBean.DataBean data) {
        super(context, R.style.applyWindowStyle);
        this.context = context;
        View inflate = View.inflate(context, R.layout.dialog_post_share, null);
        setContentView(inflate);
        window = this.getWindow();
        if (window != null) {
            DisplayMetrics d = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            // The y offset equals the activity's display height in pixels; with MATCH_PARENT width
            // and height below, the dialog fills the screen.
            lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // Binding must follow setContentView, because the binding searches the window's decor
        // view, which holds the layout only after it is set.
        ButterKnife.bind(this);
        // This order fixes the grid positions: 0, 1, 2 and 3 map to WEIXIN, WEIXIN_CIRCLE, QQ and
        // QZONE in the click switch, and each label must match a convert case exactly to get its
        // icon.
        List<String> text = new ArrayList<>();
        text.add("微信");
        text.add("微信朋友圈");
        text.add("QQ");
        text.add("QQ空间");
        Glide.with(context).load(data.getPicture_url()).into(img);
        tvDay.setText(Util.isEmptyString(data.getDay()));
        tvWeek.setText(Util.isEmptyString(data.getWeek()));
        // String.format prints a null year or month as the text null.
        tvYearMonth.setText(String.format("%s年%s月", data.getYear(), data.getMonth()));

        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        // Four columns for the four labels put every target in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        listAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img_text, text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
                ImageView iv = helper.getView(R.id.iv);
                // A label that matches no case leaves the icon unchanged.
                switch (item) {
                    case "微信":
                        iv.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_wechat));
                        break;
                    case "微信朋友圈":
                        iv.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_wxcircle));
                        break;
                    case "QQ":
                        iv.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_qq));
                        break;
                    case "QQ空间":
                        iv.setImageDrawable(getContext().getDrawable(R.drawable.umeng_socialize_qzone));
                        break;
                }
            }

        };
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that FastClickUtil reports as too fast are dropped before any counting or
                // sharing.
                if (FastClickUtil.isFastClick()) return;
                StatsConfig.getInstance()
                        .onCountEvrnt(context, "dushu_haibaozhuanfa");
                // The shared picture comes from cdPost, the card view, not from the whole dialog.
                UMImage image = new UMImage(context, BitmapUtil.snapShotForViewGroup(cdPost));
                // A position outside 0 to 3 starts no share but still reaches dismiss below.
                switch (position) {
                    case 0:
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(PostShareDialog.this).share();
                        break;
                    case 1:
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(PostShareDialog.this).share();
                        break;
                    case 2:
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(PostShareDialog.this).share();
                        break;
                    case 3:
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.QZONE).setCallback(PostShareDialog.this).share();
                        break;
                }

                // Closes right after the share starts; results still come back to this instance,
                // since it is the callback.
                dismiss();
            }
        });
        TextView tvCancle = inflate.findViewById(R.id.tvCancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only the cancel path sets the activity's status bar to white with dark text; a
                // share dismisses without it.
                ImmersionBar.with(activity).statusBarColor(R.color.white)
                        .statusBarDarkFont(true).init();
            }
        });
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    /**
     * Only errors give feedback, as a toast of the throwable's message; start, result and cancel
     * do nothing.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Util.showToast(throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
