/*
 * Builds a result card in code, puts it above the share grid, and shares a bitmap of that card to
 * the platform whose cell is tapped. The snapshot is taken at tap time, so the card shows whatever
 * was filled in when the dialog was built. Window placement, the grid adapter and the platform
 * list come from NewsDetailShareDialog, so the grid cells and the platforms line up by position.
 * Of the share callbacks, only a failure is reported to the user, as a toast.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvoria.R;
import com.talvoria.mode.ExerciseResponse;
import com.talvoria.mode.UserResponse;
import com.talvoria.utils.BitmapUtil;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a mock exam's result as a picture: a card with the user's nickname, the score, the time
 * taken, the share of users beaten and the encouragement, above the grid of share targets. The
 * card as drawn is what is shared.
 */
public class MokaoShareDialog extends Dialog implements UMShareListener {

    public MokaoShareDialog(Context context, Activity activity, UserResponse user, ExerciseResponse.Databean report) {
        super(context, R.style.applyWindowStyle);
        setContentView(R.layout.dialog_share);
        // Pins the sheet to the bottom of the screen at full width.
        NewsDetailShareDialog.toBottom(getWindow());
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The card is built before the grid and added at index 0 of the grid's parent, so it sits
        // above the share targets inside the same layout.
        LinearLayout card = createCard(context, user, report);
        ((LinearLayout) recyclerView.getParent()).addView(card, 0);
        // Four columns, so the four share platforms fill exactly one row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The labels are the platform names only, so grid position 0–3 maps directly onto
        // NewsDetailShareDialog.PLATFORMS.
        BaseQuickAdapter<String, BaseViewHolder> adapter = NewsDetailShareDialog.shareGridAdapter(NewsDetailShareDialog.PLATFORM_NAMES);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Ignores quick repeated taps, so one tap does not start the same share twice.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The picture is drawn from the card's views at this moment rather than kept from
            // construction.
            UMImage image = new UMImage(context, BitmapUtil.snapShotForViewGroup(card));
            new ShareAction(activity).withMedia(image).setPlatform(NewsDetailShareDialog.PLATFORMS.get(position)).setCallback(this).share();
            // The dialog closes once the share has been started; the result arrives later through
            // the callbacks below.
            dismiss();
        });
        View cancel = findViewById(R.id.tvCancle);
        // The cancel view is looked up by id and may be absent from the layout, so it is wired
        // only when found.
        if (cancel != null) {
            cancel.setOnClickListener(v -> dismiss());
        }
    }

    private static LinearLayout createCard(Context context, UserResponse user, ExerciseResponse.Databean report) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels, e.g. density 3.0 gives 48 px of padding on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        // A missing user or user data leaves the nickname empty instead of failing.
        String nickname = user != null && user.data != null ? user.data.nickname : "";
        addLine(card, Util.isEmptyString(nickname), 16);
        if (report != null) {
            // Score is the largest line, at 28 sp; without a report only the nickname line is
            // drawn.
            addLine(card, "得分 " + Util.isEmptyString(report.score), 28);
            addLine(card, "用时 " + Util.isEmptyString(report.duration_already), 14);
            addLine(card, "超过 " + Util.isEmptyString(report.cy_user) + " 的考生", 14);
            addLine(card, Util.isEmptyString(report.encourage), 14);
        }
        return card;
    }

    private static void addLine(LinearLayout card, String text, int sizeSp) {
        TextView line = new TextView(card.getContext());
        line.setText(text);
        line.setTextSize(sizeSp);
        line.setTextColor(Color.parseColor("#333333"));
        line.setGravity(Gravity.CENTER);
        card.addView(line);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Start, result and cancel are left silent; only an error shows this toast.
        Util.showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
