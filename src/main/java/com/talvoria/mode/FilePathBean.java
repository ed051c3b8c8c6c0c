/*
 * Pairs a file path with its file name; no logic.
 */
package com.talvoria.mode;

public class FilePathBean {

    public String filePath;
    public String fileName;
}
