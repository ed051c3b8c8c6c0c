/*
 * Callbacks for an operation panel: setting changes, bookmark and chapter-list requests, chapter
 * stepping, and seeking by chapter index or by progress against a maximum.
 */
package com.talvoria.reader.widget;

import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.model.ReadSettingInfo;

public interface IDetailOperationView {


     void onDetailOperationViewChange(ReadSettingInfo readSettingInfo);

     void openBookMarks();

     void onPreChapter();

     void onNextChapter();

     void openChartList();

     void seekTo(int chapterIndex);

     void onSelectChapter(TbBookChapter chapter);

     void seek(int progress, int maxProgress);
}
