/*
 * Describes an exported file by name, download URL and size in bytes.
 */
package com.talvoria.aitape.bean;

public class ExportSummaryBean {

    /**     文件名称     */
    public String fileName;
    /**     下载路径URL     */
    public String downloadUrl;
    /**     文件大小 bytes     */
    public long fileSize;


}
