/*
 * Holds a study report record: owner and audio IDs, report text fields, an image task ID, status,
 * error text and audit fields.
 */
package com.talvoria.aitape.bean;

public class StudyReportBean {


    public int id;
    public int userId;
    public String audioId;
    public String knowledgePanorama;
    public String coreGains;
    public Object consolidation;
    public String imageTaskId;
    public int status;
    public String errorMsg;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public Object remark;
    public String delFlag;

}
