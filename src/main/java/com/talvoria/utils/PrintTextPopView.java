/*
 * A text view that cycles through a list of tips with a typewriter effect, revealing one character
 * at a time. After each full reveal it pauses, then moves to the next tip, wrapping back to the
 * first. Each raw tip is parsed once into styled text plus an optional action, tid and wid taken
 * from inline color tags. A tap reports the current tip's action to a listener. All timing runs
 * through one main-thread Handler whose two runnables chain into each other. cancel removes both
 * runnables on reset and on detach.
 */
package com.talvoria.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrintTextPopView extends AppCompatTextView {

    public interface OnTipActionListener {
        void onAction(int action, String tid, String wid);
    }

    /**
     * Matches a color tag, its content and the closing tag. Group 1 is an optional hex color,
     * group 2 is the rest of the opening tag holding attributes, and group 3 is the content,
     * matched lazily so adjacent tags stay separate. In the pattern, the four Java backslashes
     * become one literal backslash, so the closing tag is written as a backslash followed by
     * color. DOTALL lets content span line breaks.
     */
    private static final Pattern COLOR_TAG_PATTERN = Pattern.compile("<color(?:=([0-9a-fA-F]+))?([^>]*)>(.*?)<\\\\color>",
            Pattern.DOTALL);
    /**
     * Reads key=value pairs. A value may be double-quoted (group 2), single-quoted (group 3) or
     * bare up to whitespace or a closing bracket (group 4).
     */
    private static final Pattern ATTR_PATTERN = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
    private static final long DEFAULT_CHAR_INTERVAL_MS = 80L;
    private static final long DEFAULT_HOLD_INTERVAL_MS = 2000L;

    private final List<TipModel> tips = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTipActionListener listener;
    private TipModel currentTip;
    /**
     * Starts at -1 so the first startNextTip lands on index 0.
     */
    private int currentIndex = -1;
    private int revealedCount = 0;
    private long charInterval = DEFAULT_CHAR_INTERVAL_MS;
    private long holdInterval = DEFAULT_HOLD_INTERVAL_MS;

    /**
     * Both runnables are held as fields so cancel can remove exactly these callbacks from the
     * shared handler.
     */
    private final Runnable revealRunnable = new Runnable() {
        @Override
        public void run() {
            revealNextChar();
        }
    };

    private final Runnable nextTipRunnable = new Runnable() {
        @Override
        public void run() {
            startNextTip();
        }
    };

    public PrintTextPopView(Context context) {
        this(context, null);
    }

    public PrintTextPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrintTextPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taps only report when the current tip carries an action above zero and a listener is
        // set. Tips without an action ignore clicks.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTip != null && currentTip.action > 0 && listener != null) {
                    listener.onAction(currentTip.action, currentTip.tid, currentTip.wid);
                }
            }
        });
    }

    /**
     * Stops any running animation and resets all progress before loading the new list. Null
     * entries are skipped. If nothing usable remains, the view is hidden and no animation starts.
     */
    public void setTips(List<String> rawTips) {
        cancel();
        tips.clear();
        currentTip = null;
        currentIndex = -1;
        revealedCount = 0;
        setText("");
        if (rawTips == null || rawTips.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        for (String tip : rawTips) {
            if (tip == null) {
                continue;
            }
            tips.add(parse(tip));
        }
        if (tips.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            startNextTip();
        }
    }

    public void setOnTipActionListener(OnTipActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only delays posted after this call use the new value. No range check is made, so zero or a
     * negative value reveals characters with no visible delay.
     */
    public void setCharIntervalMs(long ms) {
        this.charInterval = ms;
    }

    public void setHoldIntervalMs(long ms) {
        this.holdInterval = ms;
    }

    private void startNextTip() {
        if (tips.isEmpty()) {
            return;
        }
        // Wraps around the list. With 3 tips, index 2 is followed by 0, so the cycle never ends on
        // its own.
        currentIndex = (currentIndex + 1) % tips.size();
        currentTip = tips.get(currentIndex);
        revealedCount = 0;
        revealNextChar();
    }

    /**
     * Each call shows one more character and schedules itself again. Once the whole tip is shown,
     * it schedules the next tip after holdInterval. An empty tip goes straight to that hold.
     */
    private void revealNextChar() {
        if (currentTip == null) {
            return;
        }
        int totalLength = currentTip.spannable.length();
        if (revealedCount >= totalLength) {
            handler.postDelayed(nextTipRunnable, holdInterval);
            return;
        }
        revealedCount++;
        // subSequence keeps the spans that overlap the prefix, so colored text stays colored while
        // it is being revealed.
        setText(currentTip.spannable.subSequence(0, revealedCount));
        handler.postDelayed(revealRunnable, charInterval);
    }

    private void cancel() {
        handler.removeCallbacks(revealRunnable);
        handler.removeCallbacks(nextTipRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    /**
     * Text outside tags is copied as is. Tag content is appended with its color span, and the tag
     * markup itself is dropped. For example, "Go <color=FF0000 action=2 tid='7'>now<\color>!"
     * gives "Go now!" with "now" colored, action 2 and tid "7". An invalid hex value leaves the
     * content uncolored.
     */
    private TipModel parse(String raw) {
        TipModel model = new TipModel();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        Matcher matcher = COLOR_TAG_PATTERN.matcher(raw);
        int lastEnd = 0;
        while (matcher.find()) {
            builder.append(raw, lastEnd, matcher.start());
            String hexColor = matcher.group(1);
            String attrs = matcher.group(2);
            String content = matcher.group(3);

            int start = builder.length();
            if (content != null) {
                builder.append(content);
            }
            int end = builder.length();

            if (!TextUtils.isEmpty(hexColor)) {
                try {
                    int color = Color.parseColor("#" + hexColor);
                    builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ignored) {
                }
            }

            if (!TextUtils.isEmpty(attrs)) {
                Matcher attrMatcher = ATTR_PATTERN.matcher(attrs);
                while (attrMatcher.find()) {
                    String key = attrMatcher.group(1);
                    String value = attrMatcher.group(2) != null ? attrMatcher.group(2)
                            : (attrMatcher.group(3) != null ? attrMatcher.group(3) : attrMatcher.group(4));
                    // Across all tags in one tip, the first non-zero action and the first
                    // non-empty tid and wid are kept. An action that fails to parse leaves 0, so a
                    // later tag can still set it.
                    if ("action".equalsIgnoreCase(key)) {
                        if (model.action == 0) {
                            try {
                                model.action = Integer.parseInt(value);
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    } else if ("tid".equalsIgnoreCase(key)) {
                        if (TextUtils.isEmpty(model.tid)) {
                            model.tid = value;
                        }
                    } else if ("wid".equalsIgnoreCase(key)) {
                        if (TextUtils.isEmpty(model.wid)) {
                            model.wid = value;
                        }
                    }
                }
            }
            lastEnd = matcher.end();
        }

        // Appends any text after the last tag, or the whole string when no tag matched.
        if (lastEnd < raw.length()) {
            builder.append(raw, lastEnd, raw.length());
        }

        model.spannable = builder;
        return model;
    }

    private static class TipModel {
        SpannableStringBuilder spannable;
        int action;
        String tid;
        String wid;
    }
}
