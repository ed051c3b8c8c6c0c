/*
 * Holds a nested record made only of private fields with get/set pairs and no other logic. The top
 * level keeps a status code, a message, an int flag and one DataBean. DataBean holds a
 * DkTopicBean, an int state and a DkLogListBean, which carries page counters and a list of
 * DataBean1 entries, each able to own a list of DkPictureBean picture pairs. Nothing is computed
 * or validated, so every getter returns exactly what its setter last stored. Unset object fields
 * stay null and unset ints stay 0, except dk_number, which starts at -1.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

/**
 * Outer wrapper whose fields are private and reached only through the one-line getters and setters
 * below.
 */
public class MSDKBean {

    /**
     * Plain int with no range check; it reads 0 until setStatus is called.
     */
    private int status;
    /**
     * Null until set; getMsg returns whatever reference was last stored.
     */
    private String msg;
    /**
     * Null until setData is called, so chains such as getData().getDk_log_list() throw
     * NullPointerException when data was never filled.
     */
    private DataBean data;
    /**
     * The getter and setter keep the field's snake_case form, getIs_shenhe and setIs_shenhe,
     * rather than a camel-case name.
     */
    private int is_shenhe;

    public int getIs_shenhe() {
        return is_shenhe;
    }

    public void setIs_shenhe(int is_shenhe) {
        this.is_shenhe = is_shenhe;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances exist without an enclosing MSDKBean; it groups one topic,
     * an int state and one paged log list.
     */
    public static class DataBean {

        private DkTopicBean dk_topic;
        /**
         * A bare int that is neither checked nor mapped here; it reads 0 until set.
         */
        private int dk_log_state;
        private DkLogListBean dk_log_list;

        public DkTopicBean getDk_topic() {
            return dk_topic;
        }

        public void setDk_topic(DkTopicBean dk_topic) {
            this.dk_topic = dk_topic;
        }

        public int getDk_log_state() {
            return dk_log_state;
        }

        public void setDk_log_state(int dk_log_state) {
            this.dk_log_state = dk_log_state;
        }

        public DkLogListBean getDk_log_list() {
            return dk_log_list;
        }

        public void setDk_log_list(DkLogListBean dk_log_list) {
            this.dk_log_list = dk_log_list;
        }

        /**
         * Implements Serializable, unlike its enclosing classes, so a topic can be written with
         * Java serialization on its own; that write fails with NotSerializableException if
         * delete_time holds an object that is not Serializable.
         */
        public static class DkTopicBean implements Serializable {
            private String name;
            private String topic_content;
            private String answer_content;
            /**
             * Kept as a String, so no parsing or time-zone handling happens here.
             */
            private String date;
            private int course_id;
            private int admin_id;
            /**
             * Typed Object, so any value can be stored; callers must check its runtime type before
             * casting.
             */
            private Object delete_time;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTopic_content() {
                return topic_content;
            }

            public void setTopic_content(String topic_content) {
                this.topic_content = topic_content;
            }

            public String getAnswer_content() {
                return answer_content;
            }

            public void setAnswer_content(String answer_content) {
                this.answer_content = answer_content;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public int getAdmin_id() {
                return admin_id;
            }

            public void setAdmin_id(int admin_id) {
                this.admin_id = admin_id;
            }

            public Object getDelete_time() {
                return delete_time;
            }

            public void setDelete_time(Object delete_time) {
                this.delete_time = delete_time;
            }
        }

        /**
         * Page counters sit beside the entries, and nothing checks that current_page lies between
         * 1 and last_page or that the list size matches per_page.
         */
        public static class DkLogListBean {

            private int total;
            private int per_page;
            private int current_page;
            private int last_page;
            /**
             * setData stores the given list reference, not a copy, so later changes to that list
             * show through getData.
             */
            private List<DataBean1> data;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getPer_page() {
                return per_page;
            }

            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }

            public int getCurrent_page() {
                return current_page;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public int getLast_page() {
                return last_page;
            }

            public void setLast_page(int last_page) {
                this.last_page = last_page;
            }

            public List<DataBean1> getData() {
                return data;
            }

            public void setData(List<DataBean1> data) {
                this.data = data;
            }

            /**
             * One log entry holding text, audio and picture content plus a remark part, with
             * member_id and dk_label as its int identifiers.
             */
            public static class DataBean1 {

                private String nickname;
                private String avatar;
                private int remark_state;
                private String remark_audio;
                /**
                 * Audio lengths here and in dk_audio_time are Strings, so callers must parse them
                 * before any arithmetic.
                 */
                private String remark_audio_time;
                private String remark_content;
                private String dk_time;
                private String dk_audio;
                private String dk_audio_time;
                private String dk_content;
                /**
                 * Also typed Object, so any value type is accepted without a check.
                 */
                private Object delete_time;
                /**
                 * Null until setDk_picture is called, so callers should check for null before
                 * iterating.
                 */
                private List<DkPictureBean> dk_picture;
                /**
                 * Starts at -1 rather than 0, so getDk_number returns -1 until setDk_number is
                 * called, which keeps an unset value apart from an explicit 0.
                 */
                private int dk_number = -1;
                private int dk_label;
                private int member_id;

                public String getNickname() {
                    return nickname;
                }

                public int getDk_label() {
                    return dk_label;
                }

                public void setDk_label(int dk_label) {
                    this.dk_label = dk_label;
                }

                public int getMember_id() {
                    return member_id;
                }

                public void setMember_id(int member_id) {
                    this.member_id = member_id;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public int getRemark_state() {
                    return remark_state;
                }

                public void setRemark_state(int remark_state) {
                    this.remark_state = remark_state;
                }

                public String getRemark_audio() {
                    return remark_audio;
                }

                public void setRemark_audio(String remark_audio) {
                    this.remark_audio = remark_audio;
                }

                public String getRemark_audio_time() {
                    return remark_audio_time;
                }

                public void setRemark_audio_time(String remark_audio_time) {
                    this.remark_audio_time = remark_audio_time;
                }

                public String getRemark_content() {
                    return remark_content;
                }

                public void setRemark_content(String remark_content) {
                    this.remark_content = remark_content;
                }

                public String getDk_time() {
                    return dk_time;
                }

                public void setDk_time(String dk_time) {
                    this.dk_time = dk_time;
                }

                public String getDk_audio() {
                    return dk_audio;
                }

                public void setDk_audio(String dk_audio) {
                    this.dk_audio = dk_audio;
                }

                public String getDk_audio_time() {
                    return dk_audio_time;
                }

                public void setDk_audio_time(String dk_audio_time) {
                    this.dk_audio_time = dk_audio_time;
                }

                public List<DkPictureBean> getDk_picture() {
                    return dk_picture;
                }

                public void setDk_picture(List<DkPictureBean> dk_picture) {
                    this.dk_picture = dk_picture;
                }

                public String getDk_content() {
                    return dk_content;
                }

                public void setDk_content(String dk_content) {
                    this.dk_content = dk_content;
                }

                public Object getDelete_time() {
                    return delete_time;
                }

                public void setDelete_time(Object delete_time) {
                    this.delete_time = delete_time;
                }


                public int getDk_number() {
                    return dk_number;
                }

                public void setDk_number(int dk_number) {
                    this.dk_number = dk_number;
                }

                /**
                 * Pairs a full picture String with a thumbnail String; nothing ties the two
                 * together or checks either one.
                 */
                public static class DkPictureBean {

                    private String dk_picture;
                    private String dk_picture_thumb;

                    public String getDk_picture() {
                        return dk_picture;
                    }

                    public void setDk_picture(String dk_picture) {
                        this.dk_picture = dk_picture;
                    }

                    public String getDk_picture_thumb() {
                        return dk_picture_thumb;
                    }

                    public void setDk_picture_thumb(String dk_picture_thumb) {
                        this.dk_picture_thumb = dk_picture_thumb;
                    }
                }
            }
        }
    }
}
