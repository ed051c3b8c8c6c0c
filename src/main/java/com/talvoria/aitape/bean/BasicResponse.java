/*
 * Base holder for a numeric result code and message; subclasses add their payload fields.
 */
package com.talvoria.aitape.bean;

public class BasicResponse {

    /**返回码 */
    public int code;

    public String msg;


}
