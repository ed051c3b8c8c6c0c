/*
 * Turns a frame with at most one XML child into a four-state transcription panel. Once inflation
 * finishes it hides that child, inflates three overlay views (start, failed, in progress), stacks
 * them on top and shows the start overlay. setStatus then makes exactly one of the four views
 * visible, and setErrMsg switches to the failed overlay and fills in its message. Taps on the
 * start and regenerate buttons go to two optional listeners. setStatus and setErrMsg use the
 * overlays created in build, so they must only run after inflation has finished.
 */
package com.talvoria.aitape.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvoria.R;

/**
 * 封装的加载视图
 */
public class AILoadDataLayout extends FrameLayout implements View.OnClickListener{
    /**
     * Codes for setStatus; any other value is still stored in currentState, but no view visibility
     * changes.
     */
    public static final int START_TRANSCRIBE = 10;      // 开始转写
    public static final int TRANSCRIBE_FAILED = 11; // 转写失败
    public static final int TRANSCRIBING = 12;      // 转写中
    public static final int TRANSCRIBE_SUCCESS = 13; // 转写成功


    /**
     * The single child declared in XML, shown only in the success state; it is null when the
     * layout has no child, which is why every branch of setStatus checks it.
     */
    private View contentView;
    private View startTranscribeView;
    private View transcribeFailedView;
    private View transcribingView;
    private TextView startTranscribeBtn;
    private TextView regenerateBtn;

    /**
     * Last code passed to setStatus, recorded even when it matches no case.
     */
    private int currentState;

    private Context mContext;

    private OnStartTranscribeListener onStartTranscribeListener;
    private OnRegenerateListener onRegenerateListener;

    public AILoadDataLayout(Context context) {
        this(context, null);
    }

    public AILoadDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context; views are built in onFinishInflate, because the XML child is
     * attached only after inflation.
     */
    public AILoadDataLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs before build adds the three overlays, so the count covers only the children
        // declared in XML.
        if (getChildCount() > 1) {
            throw new IllegalStateException(getClass().getSimpleName() + " can host only one direct child");
        }
        build();
    }

    private void build() {
        // The XML child is always at index 0, because the overlays are appended afterwards and
        // FrameLayout draws later children above it.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
            contentView.setVisibility(GONE);
        }
        // Inflated with a null root, so each overlay gets its layout params from the addView calls
        // below rather than from its own file.
        startTranscribeView = LayoutInflater.from(mContext).inflate(R.layout.widget_start_transcribe_view, null);
        transcribeFailedView = LayoutInflater.from(mContext).inflate(R.layout.widget_transcribe_failed_view, null);
        transcribingView = LayoutInflater.from(mContext).inflate(R.layout.widget_transcribing_view, null);
        startTranscribeBtn = startTranscribeView.findViewById(R.id.start_transcribe_btn);
        regenerateBtn = transcribeFailedView.findViewById(R.id.regenerate_btn);
        startTranscribeBtn.setOnClickListener(this);
        regenerateBtn.setOnClickListener(this);
        addView(startTranscribeView);
        addView(transcribeFailedView);
        addView(transcribingView);

        // Every panel starts on the start overlay, with the content hidden.
        setStatus(START_TRANSCRIBE);
    }

    /**
     * 设置界面状态
     * @param state
     */
    public void setStatus(int state) {
        // Stored before the switch so getStatus reports the requested code even when no case
        // matches.
        currentState = state;
        switch (state) {
            case START_TRANSCRIBE: {
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                startTranscribeView.setVisibility(View.VISIBLE);
                transcribeFailedView.setVisibility(View.GONE);
                transcribingView.setVisibility(View.GONE);
                break;
            }
            case TRANSCRIBE_FAILED: {
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                startTranscribeView.setVisibility(View.GONE);
                transcribeFailedView.setVisibility(View.VISIBLE);
                transcribingView.setVisibility(View.GONE);
                break;
            }
            case TRANSCRIBING: {
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                startTranscribeView.setVisibility(View.GONE);
                transcribeFailedView.setVisibility(View.GONE);
                transcribingView.setVisibility(View.VISIBLE);
                break;
            }
            // The only state that reveals the wrapped content; all three overlays are hidden.
            case TRANSCRIBE_SUCCESS: {
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                startTranscribeView.setVisibility(View.GONE);
                transcribeFailedView.setVisibility(View.GONE);
                transcribingView.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Switches to the failed overlay first, then looks up tv_err inside that overlay on every call
     * and replaces its text.
     */
    public void setErrMsg(String msg) {
        this.setStatus(TRANSCRIBE_FAILED);
        TextView tv = transcribeFailedView.findViewById(R.id.tv_err);
        tv.setText(msg);
    }

    /**
     * 获取当前状态
     * @return
     */
    public int getStatus() {
        return currentState;
    }

    /**
     * Buttons are matched by reference; a tap is dropped when its listener is null.
     */
    @Override
    public void onClick(View v) {
        if (v == startTranscribeBtn) {
            if (onStartTranscribeListener != null) {
                onStartTranscribeListener.onStartTranscribe(v);
            }
        } else if (v == regenerateBtn) {
            if (onRegenerateListener != null) {
                onRegenerateListener.onRegenerate(v);
            }
        }
    }

    /**
     * Returns this so both listener setters can be chained.
     */
    public AILoadDataLayout setOnStartTranscribeListener(OnStartTranscribeListener onStartTranscribeListener) {
        this.onStartTranscribeListener = onStartTranscribeListener;
        return this;
    }

    public AILoadDataLayout setOnRegenerateListener(OnRegenerateListener onRegenerateListener) {
        this.onRegenerateListener = onRegenerateListener;
        return this;
    }

    public interface OnStartTranscribeListener {
        void onStartTranscribe(View v);
    }

    public interface OnRegenerateListener {
        void onRegenerate(View v);
    }
}
