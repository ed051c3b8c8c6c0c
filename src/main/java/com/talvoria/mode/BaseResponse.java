/*
 * Carries only a public int code, which reads 0 until it is assigned.
 */
package com.talvoria.mode;

public class BaseResponse {

    public int code;
}
