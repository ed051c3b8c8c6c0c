/*
 * Reports per-tab processing status for one audio, an overall completion flag, and the configured
 * tab keys held together in one string.
 */
package com.talvoria.aitape.bean;

public class TransTabStatusBean {

    /**     是否所有标签都已完成 true：已完成    */
    public boolean allCompleted;
    /**     笔记状态:1:进行；2：完成     */
    public int noteStatus;
    /**     思维导图状态:1:进行；2：完成     */
    public int mindmapStatus;
    /**     音频id     */
    public String audioId;
    /**     概述状态:1:进行；2：完成     */
    public int summaryStatus;
    /**     文本状态:1:进行；2：完成     */
    public int transcriptStatus;
    /**     配置在内容显示的标签:note,mindmap,summary，study_report等     */
    public String configuredTabs;
}
