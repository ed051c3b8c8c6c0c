/*
 * Declares nested DataBean and ZjListBean types, neither of which carries any fields.
 */
package com.talvoria.mode;

public class PdfInfoResponse {

    public static class DataBean {

        public static class ZjListBean {
        }
    }
}
