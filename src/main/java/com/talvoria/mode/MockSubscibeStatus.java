/*
 * Flat public-field holder of two ints and a String msg.
 */
package com.talvoria.mode;

public class MockSubscibeStatus {

    public int is_mem;
    public String msg;
    public int subscribe_mock;
}
