/*
 * Models a response whose data holds menu, a list of MenuBean entries, and list, a list of
 * ListBean groups that each carry their own item list plus cat_id, cat_name, special and md_type.
 * The items, ListBea, implement MultiItemEntity from the com.chad.library adapter package, whose
 * multi-type adapters choose an item's layout from getItemType(). ListBea repeats its group's
 * cat_id, cat_name, special and md_type with setters, so a caller can copy those values down onto
 * each item and then handle items apart from their group. Unlike the rest of the file, ListBea is
 * mutable.
 */
package com.talvoria.mode;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class LXResouseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MenuBean> menu;
        private List<ListBean> list;

        public List<MenuBean> getMenu() {
            return menu;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private List<ListBea> list;
            private int cat_id;
            private String cat_name;
            private String special;
            private int md_type;

            public List<ListBea> getList() {
                return list;
            }

            public int getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getSpecial() {
                return special;
            }

            public int getMd_type() {
                return md_type;
            }

            /**
             * ListBea, not ListBean, is the item type; the two names differ by one letter and are
             * different classes.
             */
            public static class ListBea implements MultiItemEntity {
                private int id;
                private String title;
                private String photo;
                private String time;
                private String name;
                private String article_link;
                /**
                 * type has a setter but no getter of its own; it is read only through
                 * getItemType(), so the value set here decides which view type an adapter uses,
                 * and it stays 0 if never set.
                 */
                private int type;
                private String typeName;
                /**
                 * isTitle and typeName have setters, so a caller can mark an item as a title row
                 * and give it a label; isTitle is false until set.
                 */
                private boolean isTitle;
                private int cat_id;
                private String cat_name;
                private String special;
                private int md_type;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getTime() {
                    return time;
                }

                public String getName() {
                    return name;
                }

                public String getArticle_link() {
                    return article_link;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public boolean getIsTitle() {
                    return isTitle;
                }

                public void setIsTitle(boolean isTitle) {
                    this.isTitle = isTitle;
                }

                public int getCat_id() {
                    return cat_id;
                }

                public void setCat_id(int cat_id) {
                    this.cat_id = cat_id;
                }

                public String getCat_name() {
                    return cat_name;
                }

                public void setCat_name(String cat_name) {
                    this.cat_name = cat_name;
                }

                public String getSpecial() {
                    return special;
                }

                public void setSpecial(String special) {
                    this.special = special;
                }

                public int getMd_type() {
                    return md_type;
                }

                public void setMd_type(int md_type) {
                    this.md_type = md_type;
                }

                /**
                 * Returns the raw type field: after setType(1), an adapter that registered a
                 * layout for type 1 uses it for this item, while an item never given a type
                 * reports 0.
                 */
                @Override
                public int getItemType() {
                    return type;
                }
            }
        }

        /**
         * MenuBean shares cat_id, special and md_type with ListBean but has no item list and no
         * setters.
         */
        public static class MenuBean {
            private String title;
            private String picture_url;
            private String special;
            private int cat_id;
            private int md_type;

            public String getTitle() {
                return title;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public String getSpecial() {
                return special;
            }

            public int getCat_id() {
                return cat_id;
            }

            public int getMd_type() {
                return md_type;
            }
        }
    }
}
