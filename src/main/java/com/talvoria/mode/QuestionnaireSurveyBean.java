/*
 * Models survey questions. Each SurveyTypeBean has a title, a list of item choices and an int
 * is_multiple, and each item has an id and a name.
 */
package com.talvoria.mode;

import java.util.List;

public class QuestionnaireSurveyBean {

    public List<SurveyTypeBean> data;

    public static class SurverItemBean {
        public String id;
        public String name;
    }

    public static class SurveyTypeBean {
        public String title;
        public List<SurverItemBean> items;
        public int is_multiple;
    }
}
