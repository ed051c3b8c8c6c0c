/*
 * Holds a home payload whose sections are keyed gkg, hot_news and hot_books, and converts it into
 * the HomeBean shape. getOldBean copies the envelope and delegates the data to getOldDataBean,
 * which renames those sections to gk_course, rm_article and book. Lists and section objects are
 * assigned by reference, so the resulting HomeBean shares them with this bean.
 */
package com.talvoria.fragment.homefragment.bean;

import com.talvoria.mode.BannerResponse;
import com.talvoria.mode.BaseBean;

import java.util.List;

public class HomeOriginalNewDataBean {
    public int class_status;
    public BannerResponse.DataBean banner_list;
    public List<String> select_titles;
    public List<HomeBean.DataBean.ColumnBean> column;
    public List<HomeBean.DataBean.MenuBean> menu;
    public List<HomeBean.DataBean.EnterBean> enter;

    public HomeBean.DataBean.RqCourseBean rq_course;
    public HomeBean.DataBean.GkCourseBean gkg;
    public HomeBean.DataBean.RmArticleBean hot_news;
    public HomeBean.DataBean.BookBean hot_books;

    /**
     * baseBean and its data must be non-null; getOldDataBean dereferences data immediately and
     * would throw NullPointerException.
     */
    public static HomeBean getOldBean(BaseBean<HomeOriginalNewDataBean> baseBean) {
        HomeBean homeBean = new HomeBean();
        homeBean.is_shenhe = baseBean.is_shenhe;
        homeBean.msg = baseBean.msg;
        homeBean.status = baseBean.status;
        HomeBean.DataBean oldDataBean = getOldDataBean(baseBean.data);
        homeBean.data = oldDataBean;
        return homeBean;
    }

    /**
     * Each assignment copies a reference, not a copy. Changing a list through the returned
     * DataBean also changes it in homeOriginalNewDataBean.
     */
    public static HomeBean.DataBean getOldDataBean(HomeOriginalNewDataBean homeOriginalNewDataBean) {
        HomeBean.DataBean dataBean = new HomeBean.DataBean();
        dataBean.class_status = homeOriginalNewDataBean.class_status;
        dataBean.select_titles = homeOriginalNewDataBean.select_titles;
        dataBean.banner_list = homeOriginalNewDataBean.banner_list;
        dataBean.menu = homeOriginalNewDataBean.menu;
        dataBean.enter = homeOriginalNewDataBean.enter;
        dataBean.rq_course = homeOriginalNewDataBean.rq_course;
        // The renaming happens here: gkg becomes gk_course, hot_news becomes rm_article, and
        // hot_books becomes book.
        dataBean.gk_course = homeOriginalNewDataBean.gkg;
        dataBean.rm_article = homeOriginalNewDataBean.hot_news;
        dataBean.book = homeOriginalNewDataBean.hot_books;
        return dataBean;
    }

}
