/*
 * Basic book details with a purchase flag; extending BaseDataProvider gives it deepClone.
 */
package com.talvoria.reader.model;

public class BookBaseInfo extends BaseDataProvider {
    public String  bookId;
    public String title;
    public  String author;
    public  String chapterStatus;
    public  long byte_length;
    public String coverImg;
    public  int isBuyed=0;



}
