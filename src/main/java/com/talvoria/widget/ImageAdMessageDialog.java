/*
 * Shows an image popup that Glide loads from a URL into a card, together with a close icon. The
 * isNewUse flag picks the layout and the tracking event recorded on an image tap. The image and
 * close taps call ClickListener, and the dialog never dismisses itself, so the caller has to close
 * it from those callbacks. Call setClickListener before the dialog is shown, because both handlers
 * call the listener directly.
 */
package com.talvoria.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talvoria.R;
import com.talvoria.utils.PointRecordUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageAdMessageDialog extends Dialog {

    private Context context;
    private String imageUrl;
    private CardView cd;
    private TextView tv_Replace;
    private ImageView iv;
    private ClickListener mClickListener;
    private boolean isNewUse;
    private static final String TAG = "ImageMessageDialog";

    public ImageAdMessageDialog(Context context, String imageUrl, boolean isNewUse) {
        super(context);
        this.context = context;
        this.imageUrl = imageUrl;
        this.isNewUse = isNewUse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transtion);
        // A touch outside does not close the dialog, but the back key still does, since cancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
        // The layout must be set before the findViewById calls below.
        if (isNewUse) {
            setContentView(R.layout.dialog_ad_message_newuse);
        } else {
            setContentView(R.layout.dialog_ad_message);
        }
        if (window != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The width is 80% of the display width, so 1080 px gives 864 px, and the height wraps
            // the image.
            attributes.width = (int) (displayMetrics.widthPixels * 0.8f);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        cd = findViewById(R.id.cd);
        iv = findViewById(R.id.image);

        // The card's background becomes transparent only once the image arrives, so the layout
        // colour shows while loading or if loading fails. Both callbacks return false, so Glide
        // still puts the result into iv.
        Glide.with(context).load(imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                cd.setCardBackgroundColor(context.getResources().getColor(R.color.transtion));
                return false;
            }
        }).into(iv);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.closeClickListener();
            }
        });

        // R.id.image is the same view as iv, which is why tapping the loaded picture counts as an
        // ad click.
        findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New-user popups record the welfare event, and all others record the ad detail
                // event, before the listener is told.
                if (isNewUse) {
                    PointRecordUtil.homeNewUserWelfare();
                } else {
                    PointRecordUtil.homePopupAdDetail();
                }
                mClickListener.imageClickListener();
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public interface ClickListener {
        public void closeClickListener();

        public void imageClickListener();
    }
}
