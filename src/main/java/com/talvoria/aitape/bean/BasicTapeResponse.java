/*
 * Generic envelope: a code and message plus a data payload of type T.
 */
package com.talvoria.aitape.bean;

public class BasicTapeResponse<T> {

    public int code;
    public T data;
    public String msg;

}
