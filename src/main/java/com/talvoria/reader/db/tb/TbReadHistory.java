/*
 * Reading-history row recording a book's last read time, chapter, page, byte lengths and
 * parent/child titles and file names.
 */
package com.talvoria.reader.db.tb;

public class TbReadHistory {


  public int id;

  public String bookId;
  public String title;
  public long lastReadTime;
  public long chapterId=-1;
  public long parentChartId=0;
  public int page;
  public String chapterName;
  public String content;
  public int nodePostion=1;
  public long bookByteLength=0;
  public String bookName;
  public int is_free=1;
  public String childFileName;
  public long childByteLength=0;
  public String parentTitle;
  public String parentFileName;
  public String childTitle;
  /**
   * Starts as the fixed unread label until progress is stored.
   */
  public String readProgress="未阅读";


}
