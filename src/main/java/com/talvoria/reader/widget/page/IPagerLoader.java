package com.talvoria.reader.widget.page;

import com.talvoria.reader.db.tb.TbBookChapter;

/**
 * Callbacks from page loading: bookmark state, chapter switches and page turns.
 */
public interface IPagerLoader {
  /**
   * 当前章节是否已加入书签。
   */
  void isBookMark(boolean isCollected);

  /**
   * 上一章
   *
   * @param preChapter
   */
  void onPreChapter(TbBookChapter preChapter);

  /**
   * 下一章
   *
   * @param nextChapter
   */
  void onNextChapter(TbBookChapter nextChapter);

  /**
   * 翻页
   */
  void onTurnPage();
}
