/*
 * Holds one page of the user's book list: data carries the entries together with total and
 * per_page, next to an int status. Each entry pairs book_ids with a bookInfo that holds the title,
 * photo, resource_url and reading progress. EditSharedPreferences.setMyBookData stores this same
 * object as JSON, and getMyBookData reads it back.
 */
package com.talvoria.reader.model;

import java.util.List;

public class MyBookListBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        private List<DataBean1> data;
        private int total;
        private int per_page;

        public List<DataBean1> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public int getPer_page() {
            return per_page;
        }

        public static class DataBean1 {
            private BookInfoBean bookInfo;
            private String book_ids;

            public BookInfoBean getBookInfo() {
                return bookInfo;
            }

            public String getBook_ids() {
                return book_ids;
            }

            public static class BookInfoBean {
                private String title;
                private String charptName;
                private String percentProgress;
                private String photo;
                private String resource_url;
                private long charptId;

                public String getTitle() {
                    return title;
                }

                public String getCharptName() {
                    return charptName;
                }

                /**
                 * Unlike the other fields, charptName, percentProgress and charptId have setters.
                 * Progress can therefore be changed after parsing and kept when the object is
                 * saved again.
                 */
                public void setCharptName(String charptName) {
                    this.charptName = charptName;
                }

                public String getPercentProgress() {
                    return percentProgress;
                }

                public void setPercentProgress(String percentProgress) {
                    this.percentProgress = percentProgress;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getResource_url() {
                    return resource_url;
                }

                /**
                 * charptId can be set but has no getter here. It is still written to and read from
                 * JSON along with the rest of the object.
                 */
                public void setCharptId(long charptId) {
                    this.charptId = charptId;
                }
            }
        }
    }
}
