package com.talvoria.mode;

public class SubjectPdfBean {

    /**
     * status : 0
     * msg : 获取数据成功
     * data : f99a2287dc58de3293770f9a3b75b8f9
     * is_shenhe : 1
     */

    public int status;
    public String msg;
    /**
     * data is a plain string here, not an object as in most responses.
     */
    public String data;
    public int is_shenhe;
}
