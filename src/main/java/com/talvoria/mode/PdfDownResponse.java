/*
 * Holds the entire response payload as a single data string.
 */
package com.talvoria.mode;

public class PdfDownResponse {

    public String data;
}
