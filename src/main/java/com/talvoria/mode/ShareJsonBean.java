/*
 * Four string fields: title, description, photo and shareUrl; no logic.
 */
package com.talvoria.mode;

public class ShareJsonBean {

    public String title;
    public String description;
    public String photo;
    public String shareUrl;
}
