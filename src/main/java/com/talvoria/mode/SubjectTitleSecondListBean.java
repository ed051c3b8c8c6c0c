/*
 * Holds an int status and a list of entries, each with a title, status_text, label and int id. The
 * fields are filled reflectively, and the list is null when absent, so check it before iterating.
 */
package com.talvoria.mode;

import java.util.List;

public class SubjectTitleSecondListBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String status_text;
        private String label;
        private int id;

        public String getTitle() {
            return title;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getLabel() {
            return label;
        }

        public int getId() {
            return id;
        }
    }
}
