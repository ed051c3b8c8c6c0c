/*
 * Holds the endpoint addresses the app calls for device binding, recording upload and management,
 * transcripts, summaries, templates, study reports and flashcards. Each one is built once, at
 * class load, by appending a path to a single shared base address. Callers read these static
 * fields directly, and nothing here sends a request.
 */
package com.talvoria.utils;

public class UrlByRecording {
    /**
     * Every endpoint below except BASE_SHARE_URL starts with this value, so changing the host or
     * port here moves all of them together.
     */
    private static final String BASE_URL = "https://api.recorder.example:8049";
    public static final String CHECKBINDING = BASE_URL + "/app/device/checkBinding";
    public static final String BIND = BASE_URL + "/app/device/bind";
    public static final String UNBIND = BASE_URL + "/app/device/unbind";
    public static final String GETUPLOADSIGNATURE = BASE_URL + "/app/recording/getUploadSignature";
    public static final String OSSUPLOAD = BASE_URL + "/app/recording/ossUpload";
    public static final String CHECKNAMES = BASE_URL + "/app/recording/checkNames";
    public static final String CREATERECORD = BASE_URL + "/app/recording/createRecord";
    public static final String UPDATERECORD = BASE_URL + "/app/recording/updateRecord";
    public static final String LIST = BASE_URL + "/app/recording/list";
    public static final String DELETE = BASE_URL + "/app/recording/delete";
    /**
     * The fields from here that lack final can be reassigned at runtime by any caller, and a
     * reassignment changes the address for every later reader.
     */
    public static String CHANGE_FILE_NAME = BASE_URL + "/app/recording/updateNickname";
    public static String REGENERATE_TABS = BASE_URL + "/pc/transcript/regenerateTabs";
    /**
     * Resolves to the same address as DELETE.
     */
    public static String DELETE_RECORD = BASE_URL + "/app/recording/delete";
    public static String EXPORT_TRANSCRIPT = BASE_URL + "/app/recording/exportTranscript";
    public static String EXPORT_SUMMARY = BASE_URL + "/app/recording/exportSummary";
    public static String GET_TRANSCRIPT_RESULT = BASE_URL + "/pc/transcript/result";//转译结果
    /**
     * This address ends in a slash, as do GET_RECORD_DETAIL, GET_TRANS_TAB_STATUS,
     * GET_STUDY_REPORT, TEMPLATE_GET_DETAIL and GET_MEMORYCARD_INFO. Anything a caller appends to
     * them therefore lands as a new path segment.
     */
    public static String GET_TRANSCRIPT_SUMMARY = BASE_URL + "/pc/summary/";//总结
    public static String GET_RECORD_DETAIL = BASE_URL + "/app/recording/detail/";//详情页
    public static String GET_TRANS_TAB_STATUS = BASE_URL + "/app/recording/tabStatus/";//获取分tab总结完成状态
    public static String EXPORT_STUDY_REPORT = BASE_URL + "/app/studyReport/exportPdf";//导出pdf
    public static String GET_STUDY_REPORT = BASE_URL + "/app/studyReport/";//学情总结
    public static String TEMPLATE_ADD_CUSTOM = BASE_URL + "/app/template/custom/add";//添加自定义模版
    public static String TEMPLATE_UPDATE_CUSTOM = BASE_URL + "/app/template/custom/update";//更新自定义模版
    public static String TEMPLATES_CUSTOM_LIST = BASE_URL + "/app/template/custom/list";
    public static String TEMPLATES_TYPE_AND_LIST = BASE_URL + "/app/template/categoriesWithTemplates";//分类和模版
    public static String TEMPLATE_DELETE_CUSTOM = BASE_URL + "/app/template/custom/delete";//删除自定义模版
    public static String TEMPLATE_GET_DETAIL = BASE_URL + "/app/template/"; //获取模版详情
    /**
     * This path and EXPLAIN_FLASHCARD sit outside the /app and /pc prefixes used by the other
     * endpoints.
     */
    public static final String CARD_DURATION_LIST = BASE_URL + "/record/card_duration_list";
    public static final String EXPLAIN_FLASHCARD = BASE_URL + "/v1/audio/explain-flashcard";
    public static final String GET_MEMORYCARD_INFO = BASE_URL + "/app/memoryCard/";//获取词卡串信息
    /**
     * Points at a separate host and is not derived from BASE_URL.
     */
    public static final String BASE_SHARE_URL = "https://m.recorder.example/pageRecording/card/share";//词卡分享
    public static String TRANSCRIPT_SUBMIT_TASK = BASE_URL + "/pc/transcript/submitTask";//转译并总结
    public static String TRANS_QUERY_STATUS = BASE_URL + "/pc/transcript/batchQueryStatus";//查询任务列表状态

}
