/*
 * Models a nested response rooted at data: DataBean groups a menu, a list of columns, a list of
 * CpqDataBean entries, a banner list and a list of recommendations, each with its own small nested
 * bean. Nothing here assigns the private fields, so they get values only through reflection or
 * deserialization; until then object and list getters return null and int or boolean getters
 * return 0 or false. Callers walk the tree from the top, for example
 * getData().getMenu().getSearch(), and must null-check each step. Only the MenuBean subtree is
 * Serializable, and only SearchBean.checked can be changed after filling.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class BookHomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the five sections side by side with no link between them, so any one may be null or
     * empty while the others are present.
     */
    public static class DataBean {
        private MenuBean menu;
        private List<ColumnBean> column;
        private List<CpqDataBean> cpq_data;
        private BannerListBean banner_list;
        private List<RecommendBean> recommend;

        public MenuBean getMenu() {
            return menu;
        }

        public List<ColumnBean> getColumn() {
            return column;
        }

        public List<CpqDataBean> getCpq_data() {
            return cpq_data;
        }

        public BannerListBean getBanner_list() {
            return banner_list;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public static class ColumnBean {
            private String id;
            private String column;
            private String img;
            private String point_id;

            public String getId() {
                return id;
            }

            public String getColumn() {
                return column;
            }

            public String getImg() {
                return img;
            }

            public String getPoint_id() {
                return point_id;
            }
        }

        /**
         * Unlike its siblings, CpqDataBean has public fields and no getters, so callers read id
         * and picture directly.
         */
        public static class CpqDataBean {
            public String id;
            public String picture;
        }

        /**
         * Serializable reaches only this subtree, and the nested ListBean and SearchBean must
         * implement it too, because serializing a MenuBean also writes the elements of its lists
         * and a non-serializable element would raise NotSerializableException.
         */
        public static class MenuBean implements Serializable {
            private List<ListBean> list;
            private List<SearchBean> search;

            public List<ListBean> getList() {
                return list;
            }

            public List<SearchBean> getSearch() {
                return search;
            }

            /**
             * Three nested classes here are named ListBean (this one, the one under RecommendBean
             * and the one under BannerListBean); they are unrelated types, so code outside their
             * parent must qualify them, e.g. MenuBean.ListBean.
             */
            public static class ListBean implements Serializable {
                private int type;
                private String title;
                private String point_id;

                public int getType() {
                    return type;
                }

                public String getTitle() {
                    return title;
                }

                public String getPoint_id() {
                    return point_id;
                }
            }

            public static class SearchBean implements Serializable {
                private String search_id;
                private String column;
                private boolean checked;

                public String getSearch_id() {
                    return search_id;
                }

                public String getColumn() {
                    return column;
                }

                public boolean isChecked() {
                    return checked;
                }

                /**
                 * The only setter in this tree, so a caller can record a selection on the bean
                 * itself; checked stays false unless set here or supplied when filled.
                 */
                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }

        /**
         * column_id is an int here while ColumnBean.id is a String, so matching a recommendation
         * to a column needs a conversion.
         */
        public static class RecommendBean {
            private int column_id;
            private String title;
            private String picture_url;
            private List<ListBean> list;

            public int getColumn_id() {
                return column_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String id;
                private String name;
                private String picture;
                private int is_vip;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPicture() {
                    return picture;
                }

                public int getIs_vip() {
                    return is_vip;
                }
            }
        }

        public static class BannerListBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String banner_url;
                private int behavior_id;
                private String behavior_type;
                private String link;

                public String getBanner_url() {
                    return banner_url;
                }

                public int getBehavior_id() {
                    return behavior_id;
                }

                public String getBehavior_type() {
                    return behavior_type;
                }

                public String getLink() {
                    return link;
                }
            }
        }
    }
}
