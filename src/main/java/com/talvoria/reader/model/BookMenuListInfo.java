package com.talvoria.reader.model;

import java.util.List;

/**
 * Wrapper holding a list of menu entries; the list starts null.
 */
public class BookMenuListInfo {

    public List<BookMenuItemInfo> list;

}
