/*
 * Holds one downloadable section's display titles, cover, validity note, course type and three
 * ids, all set once by the constructor.
 */
package com.talvoria.mode;

public class ZbDownloadInfo {
    public String useId;//课程id
    public String courseName;//课程标题
    public String chapterName;//章节标题
    public String sectionName;//小节标题
    public String img;//课程封面
    public String validate;//支持下载的时间截点描述，例如2025-01-14
    public String courseType;//支持下载的课程类型

    public String courseId;//保利威课程id
    public String sectionId;//保利威章节id

    /**
     * All nine parameters are Strings in a fixed order, so swapping two arguments still compiles;
     * keep calls in the order useId, the three names, img, validate, courseType, then courseId and
     * sectionId.
     */
    public ZbDownloadInfo(String useId, String courseName, String chapterName, String sectionName, String img, String validate, String courseType, String courseId, String sectionId) {
        this.useId = useId;
        this.courseName = courseName;
        this.chapterName = chapterName;
        this.sectionName = sectionName;
        this.img = img;
        this.validate = validate;
        this.courseType = courseType;
        this.courseId = courseId;
        this.sectionId = sectionId;
    }
}
