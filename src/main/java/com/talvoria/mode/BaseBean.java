/*
 * Generic response envelope: typed data plus status, msg and is_shenhe.
 */
package com.talvoria.mode;

public class BaseBean<T> {
    public T data;

    public int status;

    public String msg;

    public int is_shenhe;
}
