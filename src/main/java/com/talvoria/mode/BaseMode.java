/*
 * Base for responses, giving subclasses the msg and status fields.
 */
package com.talvoria.mode;

public class BaseMode {

    public String msg;
    public int status;
}
