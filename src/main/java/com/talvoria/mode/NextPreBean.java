/*
 * Serializable holder of an int id, a title, a url and a special string.
 */
package com.talvoria.mode;

import java.io.Serializable;

public class NextPreBean implements Serializable {

    public int id;
    public String title;
    public String url;
    public String special;
}
