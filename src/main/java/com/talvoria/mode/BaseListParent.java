/*
 * Paging wrapper: counts and page numbers, with items under data or list.
 */
package com.talvoria.mode;

import java.util.List;

public class BaseListParent<T> {
    public int total;

    public int per_page;

    public int current_page;

    public int last_page;

    public List<T> data;

    public List<T> list;
}
