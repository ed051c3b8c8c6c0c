/*
 * Generic page wrapper: items of type T with a total, a page number and a page size.
 */
package com.talvoria.aitape.bean;

import java.util.List;

public class CardDurationPageBean<T> {

    public List<T> list;
    public int total;
    public int page;
    public int page_size;

}
