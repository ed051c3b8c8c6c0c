/*
 * Plain record of image url, wx_id, wx_path, trigger_time and an int is_add_sales_teacher.
 */
package com.talvoria.mode;

public class FloatWxBean {

    public String id;
    public String img_url;
    public String wx_id;
    public String wx_path;
    public String trigger_time;
    public int is_add_sales_teacher;

}
