/*
 * Analysis record: name, times, show_status, a list of id/name pairs, advice tags as plain strings
 * and a list of answer photos.
 */
package com.talvoria.mode;

import java.util.List;

public class GetAnalysisIdBean {

    public String is_fraction;
    public String correct_complete_time;
    public String name;
    public String add_time;
    public int show_status;
    public List<AnalysisIdBean> analysis_id;
    public List<String> advice_tags;
    /**
     * Element type is the photo bean nested in MockMyAnswerBean, not the AnswerPhotosBean declared
     * below, so changes to that class alter what this list holds.
     */
    public List<MockMyAnswerBean.DataBean.AnswerPhotosBean> answer_photos;

    public static class AnalysisIdBean {

        public String id;
        public String name;

    }

    public static class AnswerPhotosBean {

        public String photo;
        public String thumbnail_photo;
    }

    public static class AdviceTagsBean{
        public String name;
        public boolean checked;
    }
}
