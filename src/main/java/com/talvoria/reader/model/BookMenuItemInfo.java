package com.talvoria.reader.model;

/**
 * One menu entry pairing a display name with a numeric id.
 */
public class BookMenuItemInfo {

    public  String name;
    public  long id;


}
