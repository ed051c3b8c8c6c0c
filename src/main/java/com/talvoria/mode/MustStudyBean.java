/*
 * Public-field holder that groups an ad, two fields typed Object, a raw List, a list of
 * MenuItemBean and a tree of XSGLBean.
 */
package com.talvoria.mode;

import java.util.List;

public class MustStudyBean {

    public TopAd top_ad;
    public Object wz_list;
    public Object bcdy_list;
    public String beginner_tutorial_flow;
    /**
     * A raw List, so its elements come back as Object and need a cast.
     */
    public List cate_list;
    public List<MenuItemBean> tools;
    public List<XSGLBean> cates;

    public static class TopAd {

        public String id;
        public String photo;
        public String title;
        public String url;
    }

    public static class MenuItemBean {

        public String id;
        public String img_url;
        public String title;
        public String popup_image;
        public int type;

    }

    public static class XSGLBean {

        public String id;
        public String img_url;
        public String title;
        public int type;
        /**
         * Holds a list of its own type, so entries can nest to any depth.
         */
        public List<XSGLBean> list;

    }

     /**
      * Generic wrapper that holds one List<T>.
      */
     public static class ListBean<T>  {

        public List<T> list;

    }
}
