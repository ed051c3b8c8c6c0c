/*
 * Carries a url string and an int flag named is; no logic.
 */
package com.talvoria.mode;

public class ResourceHandleBean {


    /**
     * url :
     * is : 1
     */

    public String url;
    public int is;
}
