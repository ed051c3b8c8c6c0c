/*
 * Holds the full detail of one recording: identifiers, names, timing, URL, note and device. It
 * also tracks the progress of transcript, summary, mindmap, memory card, study report and quiz
 * work, plus an ordered list of tab settings.
 */
package com.talvoria.aitape.bean;

import java.util.List;

public class TapeAudioDetailBean {

    public String audioId;
    public String userId;
    public String recordTime;
    public String recordName;
    public String recordNickName;
    public String recordType;
    public long duration;
    public String audioUrl;
    public String createTime;
    public String updateTime;
    public String note;
    public String deviceId;
    public String isTranscribed;
    public String isSummarized;
    public int summaryStatus;
    public String templateId;
    /**
     * Transcript progress appears twice, as this int and as the transcriptState string, and
     * summary progress appears as both summaryStatus and summaryState; this class does not keep
     * these pairs in step.
     */
    public int transcriptStatus;
    public String transcriptState;
    public int summaryState;
    public String summaryStateDesc;
    public String transcriptStateDesc;
    public List<TabConfigItem> tabConfig;
    public int mindmapStatus;
    public int memoryCardStatus;
    public int studyReportStatus;
    public int quizStatus;


    public static class TabConfigItem {
        /**     tab标签名称     */
        public String tabName;
        /**     tab标识,如mindmap(思维导图),notes(笔记),summary(摘要),memory_cards(记忆卡片),quiz(练习题),study_report(学习报告),transcript(原文)    */
        public String tabKey;
        /**     tab标签启用状态     */
        public boolean enabled;
        /**     tab在数组中的排序 0...n+1     */
        public int sort;
    }
}
