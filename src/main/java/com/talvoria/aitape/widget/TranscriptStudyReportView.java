/*
 * Shows a study report inside a transcript. It renders the report's core gains as Markdown and
 * shows or hides a panorama title and image together. setStudyReportBean is the entry point: it
 * keeps the bean, passes coreGains to setMarkdownContent, and passes the presence of
 * knowledgePanorama text to setPanoramaVisibility.
 */
package com.talvoria.aitape.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.aitape.bean.StudyReportBean;

import io.noties.markwon.Markwon;

public class TranscriptStudyReportView extends TranscriptChildView {

    Context mContext;

    StudyReportBean studyReportBean;
    TextView tvPanorama;
    ImageView ivPanorama;
    TextView tvReportContent;
    private Markwon markwon;

    public TranscriptStudyReportView(Context context) {
        this(context, null);
    }

    public TranscriptStudyReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout is inflated into this view itself, so initView must run after this line or
        // findViewById finds nothing.
        LayoutInflater.from(context).inflate(R.layout.view_transcript_study_report, this);
        initView();
    }

    private void initView() {
        tvPanorama = findViewById(R.id.tv_panorama);
        ivPanorama = findViewById(R.id.iv_panorama);
        tvReportContent = findViewById(R.id.tv_report_content);

        // 设置 Markdown 渲染
        tvReportContent.setMovementMethod(LinkMovementMethod.getInstance());
        // One Markwon instance is built here and reused for every later render of the report text.
        markwon = Markwon.create(mContext);
    }

    /**
     * 设置 Markdown 内容并渲染
     *
     * @param markdownContent Markdown 格式的文本内容
     */
    public void setMarkdownContent(String markdownContent) {
        // Returns quietly if the text view is not bound. Null or "" clears the text, so an old
        // report is not left showing.
        if (tvReportContent == null) return;
        if (TextUtils.isEmpty(markdownContent)) {
            tvReportContent.setText("");
            return;
        }
        // markwon is created again on demand if it is null, so rendering never needs a separate
        // setup call.
        if (markwon == null) {
            markwon = Markwon.create(mContext);
        }
        markwon.setMarkdown(tvReportContent, markdownContent);
    }

    private void setPanoramaVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so hidden panorama views take no space in the layout.
        int visibility = visible ? VISIBLE : GONE;
        tvPanorama.setVisibility(visibility);
        ivPanorama.setVisibility(visibility);
    }

    public void setStudyReportBean(StudyReportBean studyReport) {
        this.studyReportBean = studyReport;
        // A null report is stored but leaves every view unchanged. An empty coreGains skips
        // rendering, so earlier Markdown stays on screen.
        if (studyReport != null) {
            if (studyReport.coreGains != null && !TextUtils.isEmpty(studyReport.coreGains)) {
                setMarkdownContent(studyReport.coreGains);
            }
            if (studyReport.knowledgePanorama != null && !TextUtils.isEmpty(studyReport.knowledgePanorama)) {
                setPanoramaVisibility(true);
            } else {
                setPanoramaVisibility(false);
            }
        }
    }

    /**
     * This view shows no transcription state, so the override is left empty.
     */
    @Override
    public void setStatus(int transState) {

    }
}
