/*
 * Same fields as BaseBean; the type argument decides what data holds.
 */
package com.talvoria.mode;

public class BaseEntryWithList<T> {
    public T data;

    public int status;

    public String msg;

    public int is_shenhe;
}
