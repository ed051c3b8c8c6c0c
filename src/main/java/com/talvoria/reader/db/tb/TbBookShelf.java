/*
 * Bookshelf entry row: book id, title, cover, time added, update flag, link and purchase flag.
 */
package com.talvoria.reader.db.tb;

public class TbBookShelf {

    public int id;
    public String bookId;

    public String title = "";
    public String coverImg = "";
    public long addTime;

    public boolean hasUpdate = false;

    public  String url;

    public   int isBuyed;



}
