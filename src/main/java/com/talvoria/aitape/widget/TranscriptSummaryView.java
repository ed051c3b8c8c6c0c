/*
 * Renders a transcript summary as Markdown, with clickable links, in a single text view;
 * setMarkdownContent is the only way content gets in, and setStatus does nothing.
 */
package com.talvoria.aitape.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.talvoria.R;

import io.noties.markwon.Markwon;

public class TranscriptSummaryView extends TranscriptChildView {
    private TextView tvMarkdown;
    private Markwon markwon;
    private Context mContext;

    public TranscriptSummaryView(Context context) {
        this(context, null);
    }

    public TranscriptSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflation must come before initView, which looks up tv_summary inside the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_transcript_summary, this);
        initView();
    }

    private void initView() {
        tvMarkdown = findViewById(R.id.tv_summary);
        // 设置 Markdown 渲染
        tvMarkdown.setMovementMethod(LinkMovementMethod.getInstance());
        // Built once and reused for each call to setMarkdownContent.
        markwon = Markwon.create(mContext);
    }

    /**
     * 设置 Markdown 内容并渲染
     *
     * @param markdownContent Markdown 格式的文本内容
     */
    public void setMarkdownContent(String markdownContent) {
        // With no bound text view nothing happens; null or "" blanks the view instead of
        // rendering.
        if (tvMarkdown == null) return;
        if (TextUtils.isEmpty(markdownContent)) {
            tvMarkdown.setText("");
            return;
        }
        if (markwon == null) {
            markwon = Markwon.create(mContext);
        }
        markwon.setMarkdown(tvMarkdown, markdownContent);
    }

    /**
     * Transcription state is ignored by this view.
     */
    @Override
    public void setStatus(int transState) {

    }
}
