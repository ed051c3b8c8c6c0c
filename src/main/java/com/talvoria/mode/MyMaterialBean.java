/*
 * Flat public-field holder in which resources_deleted is the only int; size and access_time are
 * Strings, so no unit or format is applied here.
 */
package com.talvoria.mode;

public class MyMaterialBean {

    public String id;
    public String rid;
    public String name;
    public String access_time;//访问时间
    public String size;//大小
    public String ext;//扩展名
    public String user_id;
    public int resources_deleted;
    public String type;
    public String icon;

}
