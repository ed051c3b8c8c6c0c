/*
 * Declares the data-access operations on ZhiboItemRead rows: single-row insert, delete and update
 * that abort on conflict, three lookups that return at most one row, and an upsert built from
 * those. addOrUpdate looks a row up by user, course type, course and video type, and then either
 * inserts the entity or updates it in place under the found id.
 */
package com.talvoria.sqlite.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talvoria.sqlite.bean.ZhiboItemRead;

@Dao
public abstract class ZhiboItemDao {
    private final static String TAG = "ZhiboItemDao";
    
    /**
     * With ABORT, a row whose id already exists makes the insert throw instead of replacing that
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public abstract void insert(ZhiboItemRead entities);
    
    @Delete
    public abstract void delete(ZhiboItemRead entities);
    
    @Update(onConflict = OnConflictStrategy.ABORT)
    public abstract void update(ZhiboItemRead entities);
    
    @Query("select * from ZhiboItemRead where useId =:useId and courseType =:courseType and courseId=:courseId and sectionId =:sectionId and videoType=:videoType")
    public abstract ZhiboItemRead query(String useId, String courseType, String courseId, String sectionId, int videoType);

    @Query("select * from ZhiboItemRead where useId =:useId and courseType =:courseType and courseId=:courseId and videoType=:videoType")
    public abstract ZhiboItemRead queryItem(String useId, String courseType, String courseId, int videoType);

    @Query("select * from ZhiboItemRead where useId = :useId and courseType =:courseType and courseId=:courseId  and videoType=:videoType")
    public abstract ZhiboItemRead queryListContanier(String useId, String courseType, String courseId, int videoType);
    
    /**
     * Null input is a no-op. sectionId plays no part in the lookup, so an entity with a different
     * sectionId but the same other keys overwrites that row's sectionId. Any exception from the
     * lookup or the write is printed and swallowed, so callers never see a failure.
     */
    public void addOrUpdate(ZhiboItemRead entities){
        if (entities == null){
            return;
        }
        try {
            // If several rows share these keys, the lookup returns only the first one, so only
            // that row is updated.
            ZhiboItemRead queryBean = queryListContanier(entities.useId, entities.courseType, entities.courseId, entities.videoType );
            if (queryBean == null) {
                this.insert(entities);
            }else {
                entities.id = queryBean.id;//相当于更新主键id对应的数据
                this.update(entities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
