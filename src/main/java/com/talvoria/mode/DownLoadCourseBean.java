/*
 * Serializable record of a downloaded course; its lubo chapter list reuses the chapter type nested
 * in CourseDetailResponse instead of declaring its own.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class DownLoadCourseBean implements Serializable {
    public String title;
    public String photo;
    public String courseId;
    public String courseType;
    public String date;

    public List<CourseDetailResponse.DataBean.ChaptersBean> lubo;
}
