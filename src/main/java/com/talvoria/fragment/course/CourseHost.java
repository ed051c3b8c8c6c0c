/*
 * Interface with a course-expiry getter, a popup-data request keyed by order id, and a shared
 * "refreshlist" key constant.
 */
package com.talvoria.fragment.course;

public interface CourseHost {

    String REFRESH_LIST = "refreshlist";

    String getCourseExpired();

    void getPopupData(String orderId);
}
