/*
 * Declares insert, update, delete and lookup for news records, and builds an insert-or-update step
 * on top of them.
 */
package com.talvoria.sqlite.room;

import com.talvoria.sqlite.bean.NewsRecordItem;

public abstract class NewRecordDataDao {

    public abstract void insert(NewsRecordItem entities);

    public abstract void delete(NewsRecordItem entities);

    public abstract void update(NewsRecordItem entities);

    /**
     * Looks for an existing row by newsId and special. If none exists it inserts the argument.
     * Otherwise it copies the stored id onto the argument, so the update by id overwrites that
     * row. Null input is ignored, and any exception is printed and swallowed.
     */
    public void addOrUpdata(NewsRecordItem newsRecordItem){
        if (newsRecordItem == null) {
            return;
        }
        try {
            NewsRecordItem oldItem = query(newsRecordItem.newsId, newsRecordItem.special);
            if (oldItem == null) {
                insert(newsRecordItem);
            } else {
                newsRecordItem.id = oldItem.id;
                update(newsRecordItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract NewsRecordItem query(String newid,String spe);
}
