/*
 * Wraps one search string in a public mutable field.
 */
package com.talvoria.viewmode;

public class SearchHomeMode {

    public String search;

    public SearchHomeMode(String search) {
        this.search = search;
    }
}
