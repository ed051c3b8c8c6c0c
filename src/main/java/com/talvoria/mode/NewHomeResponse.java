/*
 * Models a home-screen payload: a DataBean with a menu list, a course section, a book section and
 * a list of title strings. The course and book sections each pair a picture URL and a title URL
 * with their own ListBean list. The two ListBean types are separate classes that share only id,
 * title, photo and view. All fields are private with getters, and only a course item's live_state
 * and down_time also have setters, so those are the only values a caller can change on a built
 * object.
 */
package com.talvoria.mode;

import java.util.List;

public class NewHomeResponse {

    /**
     * getData returns null until the field is set, so every path into the menu, course or book
     * sections has to start with a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MenuBean> menu;
        private CourseBean course;
        private BookBean book;
        /**
         * select_titles holds plain strings rather than beans, so its entries carry no ids.
         */
        private List<String> select_titles;

        public List<MenuBean> getMenu() {
            return menu;
        }

        public CourseBean getCourse() {
            return course;
        }

        public BookBean getBook() {
            return book;
        }

        public List<String> getSelect_titles() {
            return select_titles;
        }

        /**
         * Menu items mix numeric and string identifiers: id and cat_id are ints, while mr_id and
         * point_id are Strings.
         */
        public static class MenuBean {
            private int id;
            private String title;
            private String picture_url;
            private int cat_id;
            private String special;
            private String mr_id;
            private String point_id;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public int getCat_id() {
                return cat_id;
            }

            public String getSpecial() {
                return special;
            }

            public String getMr_id() {
                return mr_id;
            }

            public String getPoint_id() {
                return point_id;
            }
        }

        public static class CourseBean {
            private String picture_url;
            private String title_url;
            private List<ListBean> list;

            public String getPicture_url() {
                return picture_url;
            }

            public String getTitle_url() {
                return title_url;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Course items keep money and view as Strings, while live_state, prebook and
             * enter_lead_time are ints and down_time is a long.
             */
            public static class ListBean {
                private int id;
                private String type;
                private String title;
                private String photo;
                private String money;
                private String view;
                private int live_state;
                /**
                 * down_time is a long, so it can hold values beyond the int maximum of 2147483647.
                 */
                private long down_time;
                private int prebook;
                private int enter_lead_time;
                private String zb_section_id;
                private String zb_type;

                public int getId() {
                    return id;
                }

                public String getType() {
                    return type;
                }

                public String getTitle() {
                    return title;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getMoney() {
                    return money;
                }

                public String getView() {
                    return view;
                }

                public int getLive_state() {
                    return live_state;
                }

                /**
                 * This setter and setDown_time replace the value on the existing item object. Any
                 * list or view that holds a reference to that same item sees the new value without
                 * the course list being rebuilt.
                 */
                public void setLive_state(int live_state) {
                    this.live_state = live_state;
                }

                public long getDown_time() {
                    return down_time;
                }

                public void setDown_time(long down_time) {
                    this.down_time = down_time;
                }

                public int getPrebook() {
                    return prebook;
                }

                public int getEnter_lead_time() {
                    return enter_lead_time;
                }

                public String getZb_section_id() {
                    return zb_section_id;
                }

                public String getZb_type() {
                    return zb_type;
                }
            }
        }

        public static class BookBean {
            private String picture_url;
            private String title_url;
            private List<ListBean> list;

            public String getPicture_url() {
                return picture_url;
            }

            public String getTitle_url() {
                return title_url;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Book items call their amount price, while course items call it money, so code
             * handling both lists cannot read the amount through one shared accessor.
             */
            public static class ListBean {
                private int id;
                private String title;
                private String photo;
                private String price;
                private String view;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getPrice() {
                    return price;
                }

                public String getView() {
                    return view;
                }
            }
        }
    }
}
