/*
 * Result holder that uses code instead of status, next to its message.
 */
package com.talvoria.mode;

public class BaseTapeBean {

    /**
     * code : 0
     * msg :
     */

    public int code;
    public String msg;
}
