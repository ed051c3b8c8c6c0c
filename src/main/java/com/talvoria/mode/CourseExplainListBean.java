/*
 * Models a response whose data holds list, entries each with name, id, file_type, file_url,
 * add_time and course_id. Values come only through reflection or deserialization; absent ones read
 * as null or 0.
 */
package com.talvoria.mode;

import java.util.List;

public class CourseExplainListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private int id;
            private String file_type;
            private String file_url;
            private String add_time;
            /**
             * course_id is an int here but a String in CollectListBean, so matching the two needs
             * a conversion.
             */
            private int course_id;

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }

            public String getFile_type() {
                return file_type;
            }

            public String getFile_url() {
                return file_url;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getCourse_id() {
                return course_id;
            }
        }
    }
}
