/*
 * Holds play history as a plain String array under data.
 */
package com.talvoria.mode;

public class BookPlayHistoryResponse extends BaseMode {

    public String[] data;
}
