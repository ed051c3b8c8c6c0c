/*
 * Stacks two inflated pages, loading and state, over the layout's other children, and setStatus
 * shows one of them or neither. showState fills the state page from per-layout fields that start
 * as copies of the shared Builder's values. The no-network text, the image visibility flags and
 * the reload button's width are read from the Builder each time they are used. The text sizes are
 * read once, when a layout is created. A later Builder change therefore reaches only values read
 * at use. The per-layout setters refresh the page at once if it is showing.
 */
package com.talvoria.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;

/**
 * Container that shows its content, or over it a loading, empty, error or no-network page. The
 * state pages tell what happened and offer a reload button, whose tap goes to the
 * OnReloadListener with the current status. Texts, images and the reload button come from the
 * app-wide defaults set once through getBuilder() and can be changed for one layout.
 * A view handed to setBindView is shown only on SUCCESS.
 */
public class LoadDataLayout extends FrameLayout {

    public static final int LOADING = 10;
    public static final int SUCCESS = 11;
    public static final int EMPTY = 12;
    public static final int ERROR = 13;
    public static final int NO_NETWORK = 14;
    /** A reply that came back but couldn't be used: shown as ERROR. */
    public static final int DATA_FAILED = ERROR;

    public interface OnReloadListener {
        void onReload(View v, int status);
    }

    /**
     * One Builder shared by every layout in the process.
     */
    private static final Builder BUILDER = new Builder();

    /** The app-wide defaults of every LoadDataLayout. */
    public static Builder getBuilder() {
        return BUILDER;
    }

    private final View loadingView;
    private final View stateView;
    private final ImageView stateImage;
    private final TextView stateText;
    private final TextView reloadButton;
    private View bindView;
    private OnReloadListener onReloadListener;
    /**
     * Starts as SUCCESS, so both pages stay hidden until another status is set.
     */
    private int status = SUCCESS;
    private String emptyText = BUILDER.emptyText;
    private String errorText = BUILDER.errorText;
    private int emptyImage = BUILDER.emptyImage;
    private int errorImage = BUILDER.errorImage;
    private String reloadBtnText = BUILDER.reloadBtnText;
    private boolean reloadBtnVisible = BUILDER.reloadBtnVisible;

    public LoadDataLayout(Context context) {
        this(context, null);
    }

    public LoadDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(R.layout.load_data_loading, this, false);
        stateView = inflater.inflate(R.layout.load_data_state, this, false);
        stateImage = stateView.findViewById(R.id.load_data_image);
        stateText = stateView.findViewById(R.id.load_data_text);
        reloadButton = stateView.findViewById(R.id.load_data_reload);
        // The pages get a solid background and are clickable, so they cover the content and keep
        // taps from reaching views beneath. They are added in the constructor, before any children
        // from XML, which leaves them underneath those children; setStatus brings the shown page
        // to the front.
        for (View view : new View[]{loadingView, stateView}) {
            view.setBackgroundColor(0xFFFFFFFF);
            view.setClickable(true);
            view.setVisibility(GONE);
            addView(view);
        }
        TextView loadingText = loadingView.findViewById(R.id.load_data_loading_text);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, BUILDER.allTipTextSize);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, BUILDER.allTipTextSize);
        reloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, BUILDER.reloadBtnTextSize);
        reloadButton.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v, status);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer percent of the layout's width. Example: width 1080 and area 50 give a minimum of
        // 540.
        reloadButton.setMinWidth(w * BUILDER.reloadClickArea / 100);
    }

    public void setStatus(int status) {
        this.status = status;
        loadingView.setVisibility(status == LOADING ? VISIBLE : GONE);
        // Only EMPTY, ERROR (which DATA_FAILED equals) and NO_NETWORK use the state page. Any
        // value other than these and LOADING hides both pages.
        boolean state = status == EMPTY || status == ERROR || status == NO_NETWORK;
        stateView.setVisibility(state ? VISIBLE : GONE);
        if (status == LOADING) {
            loadingView.bringToFront();
        } else if (state) {
            showState(status);
            stateView.bringToFront();
        }
        if (bindView != null) {
            // Only the bound view follows the status; the layout's other children are left as they
            // are.
            bindView.setVisibility(status == SUCCESS ? VISIBLE : GONE);
        }
    }

    public int getStatus() {
        return status;
    }

    private void showState(int status) {
        boolean imageVisible;
        // NO_NETWORK uses the error image with the Builder's no-network text. Every other status
        // that reaches here shows the error text.
        if (status == EMPTY) {
            stateText.setText(emptyText);
            stateImage.setImageResource(emptyImage);
            imageVisible = BUILDER.emptyImageVisible;
        } else if (status == NO_NETWORK) {
            stateText.setText(BUILDER.noNetWorkText);
            stateImage.setImageResource(errorImage);
            imageVisible = BUILDER.noNetWorkImageVisible;
        } else {
            stateText.setText(errorText);
            stateImage.setImageResource(errorImage);
            imageVisible = BUILDER.errorImageVisible;
        }
        stateImage.setVisibility(imageVisible ? VISIBLE : GONE);
        reloadButton.setText(reloadBtnText);
        reloadButton.setVisibility(reloadBtnVisible ? VISIBLE : GONE);
    }

    public void showLoading() {
        setStatus(LOADING);
    }

    public void showSuccess() {
        setStatus(SUCCESS);
    }

    public void showEmpty() {
        setStatus(EMPTY);
    }

    /** The view shown only on SUCCESS (and hidden in every other state). */
    public void setBindView(View bindView) {
        this.bindView = bindView;
        // Applies the current status at once, so the view matches without another setStatus call.
        bindView.setVisibility(status == SUCCESS ? VISIBLE : GONE);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        refreshState();
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
        refreshState();
    }

    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
        refreshState();
    }

    public void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
        refreshState();
    }

    public void setReloadBtnText(String reloadBtnText) {
        this.reloadBtnText = reloadBtnText;
        refreshState();
    }

    public void setReloadBtnVisible(boolean reloadBtnVisible) {
        this.reloadBtnVisible = reloadBtnVisible;
        refreshState();
    }

    private void refreshState() {
        // A state page that is not showing is left alone, and the new value takes effect at the
        // next setStatus.
        if (stateView.getVisibility() == VISIBLE) {
            showState(status);
        }
    }

    public View getLoadingView() {
        return loadingView;
    }

    /** The page of the empty, error and no-network states. */
    public View getErrorView() {
        return stateView;
    }

    /** The text of the empty, error and no-network page. */
    public TextView getErrorText() {
        return stateText;
    }

    /** App-wide defaults; each setter returns the builder so that calls chain. */
    public static class Builder {
        private boolean emptyImageVisible = true;
        private boolean errorImageVisible = true;
        private boolean noNetWorkImageVisible = true;
        /**
         * Copied into each new layout's fields, except the no-network text, which showState reads
         * here every time.
         */
        private String emptyText = "暂无数据";
        private String errorText = "加载失败";
        private String noNetWorkText = "网络异常";
        private int emptyImage = android.R.drawable.ic_menu_info_details;
        private int errorImage = android.R.drawable.ic_dialog_alert;
        private int allTipTextSize = 14;
        private String reloadBtnText = "重新加载";
        private int reloadBtnTextSize = 14;
        private boolean reloadBtnVisible = true;
        /**
         * Defaults to 0, which gives the reload button no minimum width.
         */
        private int reloadClickArea;

        public Builder setEmptyImageVisible(boolean visible) {
            emptyImageVisible = visible;
            return this;
        }

        public Builder setErrorImageVisible(boolean visible) {
            errorImageVisible = visible;
            return this;
        }

        public Builder setNoNetWorkImageVisible(boolean visible) {
            noNetWorkImageVisible = visible;
            return this;
        }

        public Builder setEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Builder setErrorText(String text) {
            errorText = text;
            return this;
        }

        public Builder setNoNetWorkText(String text) {
            noNetWorkText = text;
            return this;
        }

        /** Text size of every state page's tip, in sp. */
        public Builder setAllTipTextSize(int sp) {
            allTipTextSize = sp;
            return this;
        }

        public Builder setReloadBtnText(String text) {
            reloadBtnText = text;
            return this;
        }

        /** In sp. */
        public Builder setReloadBtnTextSize(int sp) {
            reloadBtnTextSize = sp;
            return this;
        }

        public Builder setReloadBtnVisible(boolean visible) {
            reloadBtnVisible = visible;
            return this;
        }

        /** The reload button is at least this percent of the layout's width wide. */
        public Builder setReloadClickArea(int percent) {
            reloadClickArea = percent;
            return this;
        }
    }
}
