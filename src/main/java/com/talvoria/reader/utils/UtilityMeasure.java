/*
 * Splits a chapter into display lines and pages for the reader. getPageInfos breaks each
 * newline-separated paragraph into lines with getShowLines, stacks them with spacer rows until the
 * visible height is exceeded, then drops trailing pages without body text. Measurement state is
 * static and shared: testWordRect, pubLineShowWords and paint are each filled on first use, so
 * whichever call fills a cache first decides its value until it is reset.
 */
package com.talvoria.reader.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.model.PageInfoModel;
import com.talvoria.reader.model.ReadSettingInfo;
import com.talvoria.reader.model.TextModel;
import com.talvoria.reader.prefs.EditSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class UtilityMeasure {

	public static final String testWord = "中";

	/**
	 * Shared by getTestWordHeight (sizes in sp) and getTextHeight (sizes in dp); the first caller
	 * after a reset to null fixes the height both return.
	 */
	private static Rect testWordRect;

	/**
	 * Zero means not yet measured; once non-zero it never changes, even if the font size or view
	 * width later differs.
	 */
	private static int pubLineShowWords;

	
	private final static String TAG = "UtilityMeasure";

	/**
	 * Resets the shared rect so the height is measured at fontSize minus 8 in dp, e.g. font 18 is
	 * measured at 10 dp; the rect stays cached afterwards, which is why getPageInfos resets it
	 * again.
	 */
	public static int getLineSpacingExtra(float fontSize) {
		float lineSpacingExtra = 0;
		try {
			testWordRect = null;
			TextModel testWordModel = new TextModel();
			testWordModel.textSize = fontSize-8;
			lineSpacingExtra = getTextHeight(testWordModel.textSize);
		} catch (Exception e) {
			e.printStackTrace();
			lineSpacingExtra = 0;
		}
		return (int) lineSpacingExtra;
	}


	// 分页处理完成之后页面参数, 然后处理行间距相应的行数据空一行等等.
	public static List<PageInfoModel> getPageInfos(TbBookChapter chapter,
			ReadSettingInfo info, View ctContent, int mVisibleHeight) {
		// Pages accumulate here; an empty list is returned when the content, view or settings are
		// null.
		List<PageInfoModel> lisPageInfoModels = new ArrayList<PageInfoModel>();
		if (chapter == null || UtilitySecurity.isEmpty(chapter.content)
				|| ctContent == null || info == null || ctContent == null
		)
			return lisPageInfoModels;

		float mSpec = info.frontSize;

		List<TextModel> lisTextModels = new ArrayList<TextModel>();
		testWordRect = null;
		// Each paragraph is broken into lines; textLength is the offset already consumed, so each
		// getShowLines call starts where the previous line ended.
		String[] strs = chapter.content.split("\n");
	
		for (int i = 0; i < strs.length; i++) {
			int textLength = 0;
			boolean firstLine = true;
			while (true) {
				// An empty paragraph becomes one text-less row of test-character height, keeping
				// the blank line visible.
				if (UtilitySecurity.isEmpty(strs[i])) {
					TextModel textModel = new TextModel();
					textModel.textSize = mSpec;
					textModel.height = getTestWordHeight(textModel);
					lisTextModels.add(textModel);
					break;
				}
				TextModel textModel = getShowLines(strs[i], mSpec, false,
						textLength, info, ctContent);
				// getShowLines returns an empty model once the offset reaches the paragraph end,
				// which ends this paragraph.
				if (textModel == null || textModel.textLength <= 0) {
					break;
				}

				textModel.partFirstLine = firstLine;
				textModel.isTitle = false;
				textModel.fakeBoldText = false;
				textLength += textModel.textLength;
				firstLine = false;
				lisTextModels.add(textModel);
			}
		}
		PageInfoModel pageInfoModel = new PageInfoModel();
		// Checked only after line breaking, so a non-positive height still measures every line but
		// returns no pages.
		if (mVisibleHeight <= 0)
			return lisPageInfoModels;
		try {
			// 所有行计算完成之后判断当前行的前一个字符取所在页.
			// 字符的最后.
			StringBuffer totlePageContextSB = new StringBuffer();
			int currentHeight = 0;
			int currentTotleByte = 0;
			int currentByte = 0;
			TextModel mTextModel = null;
			for (int i = 0; i < lisTextModels.size(); i++) {
				int textModelHeightTag;

				// Each line is preceded by a spacer row. On an empty page it is a
				// test-character-height row carrying the line's text length as headLength;
				// otherwise it is a row of info.lineSpacingExtra height.
				if (UtilitySecurity.isEmpty(pageInfoModel.lisText)) {
					TextModel chapterModel = new TextModel();
					chapterModel.isChapter = false;
					chapterModel.isTitle = false;
					chapterModel.height = getTestWordHeight(chapterModel);
					if (!TextUtils.isEmpty(lisTextModels.get(i).text)) {
						chapterModel.headLength = lisTextModels.get(i).text
								.length();// 标题长度(占位符)
					}
					pageInfoModel.lisText.add(chapterModel);
					textModelHeightTag = chapterModel.height;
					mTextModel = chapterModel;
				} else {
					TextModel lineSpaceTextModel = new TextModel();
					lineSpaceTextModel.textSize = mSpec;
					lineSpaceTextModel.height = info.lineSpacingExtra;
					pageInfoModel.lisText.add(lineSpaceTextModel);
					textModelHeightTag = lineSpaceTextModel.height;
					mTextModel = lineSpaceTextModel;
				}
				currentHeight += textModelHeightTag;
				// 分析高度可以加入之后计算文字长度.
				if (!TextUtils.isEmpty(lisTextModels.get(i).text)) {
					currentTotleByte += lisTextModels.get(i).text.length();
				}
				pageInfoModel.lisText.add(lisTextModels.get(i));
				currentHeight += lisTextModels.get(i).height;

				if (currentHeight <= mVisibleHeight) {
					totlePageContextSB.append(lisTextModels.get(i).text);
					if (!TextUtils.isEmpty(lisTextModels.get(i).text)) {
						currentByte += lisTextModels.get(i).text.length();
					}
				} else {
					// On overflow only the line is removed; its spacer stays as the last row of
					// the finished page.
					if (!TextUtils.isEmpty(lisTextModels.get(i).text)) {
						pageInfoModel.lisText.remove(pageInfoModel.lisText
								.size() - 1);
					} else {
						pageInfoModel.lisText.remove(pageInfoModel.lisText
								.size() - 1);
					}
					pageInfoModel.pages = lisPageInfoModels.size() + 1;
					pageInfoModel.totlePageContext = totlePageContextSB
							.toString();
					pageInfoModel.currentTotleByte = currentTotleByte;
					pageInfoModel.currentByte = currentByte;
					pageInfoModel.headLength = mTextModel.headLength;
					lisPageInfoModels.add(pageInfoModel);

					totlePageContextSB = new StringBuffer();
					pageInfoModel = new PageInfoModel();
					if (!TextUtils.isEmpty(lisTextModels.get(i).text)) {
						currentByte = 0;
					}
				}
				// Stepping i back re-runs the overflowing line at the top of a fresh page with the
				// height reset. For example, with visible height 100, 90 already used and a
				// 20-high line, the page closes and the line is laid out again on the next page.
				if (currentHeight > mVisibleHeight) {
					i = i - 1;
					currentHeight = 0;
				} else if (i == lisTextModels.size() - 1) {
					// The last line that fits also closes the final partial page, which would
					// otherwise never be added.
					pageInfoModel.pages = lisPageInfoModels.size() + 1;
					pageInfoModel.totlePageContext = totlePageContextSB
							.toString();
					pageInfoModel.currentTotleByte = currentTotleByte;
					pageInfoModel.currentByte = currentByte;
					pageInfoModel.headLength = mTextModel.headLength;
					lisPageInfoModels.add(pageInfoModel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Walks backwards and removes trailing pages whose rows are all spacers or blank
			// lines, stopping at the first page with body text.
			for (int i = lisPageInfoModels.size() - 1; i >= 0; i--) {
				boolean flag = true;
				for (int j = 0; j < lisPageInfoModels.get(i).lisText.size(); j++) {
					TextModel textModel = lisPageInfoModels.get(i).lisText
							.get(j);
					if ((textModel.isChapter == false)
							&& (textModel.isTitle == false)
							&& (!UtilitySecurity.isEmpty(textModel.text))) {
						flag = false;
						break;
					}
				}
				if (flag) {
					lisPageInfoModels.remove(i);
				} else {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lisPageInfoModels;
	}

	/**
	 * Sizes by sp2px of textSize only when the cache is empty; later calls return the cached
	 * height whatever textSize they pass.
	 */
	private static int getTestWordHeight(TextModel textModel) {
		if (testWordRect == null) {
			Paint mPaint = new Paint();
			mPaint.setTextSize(Utility.sp2px(textModel.textSize));
			mPaint.setAntiAlias(true);
			testWordRect = new Rect();
			mPaint.getTextBounds(testWord, 0, 1, testWordRect);
		}
		return testWordRect.height();
	}

	public static float getTextHeight(float textSize){
		if (testWordRect == null) {
			Paint mPaint = new Paint();
			mPaint.setAntiAlias(true);
				mPaint.setTextSize(Utility.dip2px(textSize));

			testWordRect = new Rect();
			mPaint.getTextBounds(testWord, 0, 1, testWordRect);
		}
		return testWordRect.height();
	}
	
	private static Paint paint;

	/**
	 * The font size is read from preferences once; later setting changes do not reach this cached
	 * Paint.
	 */
	public static Paint getContextPaint() {
		if (paint == null) {
			paint = new Paint();
			paint.setTextSize(Utility.sp2px(EditSharedPreferences
					.getReadSettingInfo().frontSize));
		}
		return paint;
	}

	/**
	 * Counts how many test characters fit strictly narrower than the content width. For example,
	 * width 100 at 30 px per character gives widths 30, 60, 90, 120 and a result of 3. A result of
	 * 0 leaves the cache empty, so the next call measures again.
	 */
	public static int getPubShowLineWords(ReadSettingInfo info, View ctContent) {
		if (pubLineShowWords == 0) {
			int lineWidth = ctContent.getMeasuredWidth()
					- ctContent.getPaddingLeft() - ctContent.getPaddingRight();
			Paint paint = new Paint();
			paint.setTextSize(Utility.sp2px(info.frontSize));
			// A limit ten times the line width lets breakText report the whole string's width
			// instead of stopping at the line.
			float maxPaintWidth = lineWidth * 10;
			float[] floatValues = new float[1];
			StringBuffer tempStringBuffer = new StringBuffer(testWord);
			int book_font_word_count = 0;
			while (true) {
				paint.breakText(tempStringBuffer.toString(), true,
						maxPaintWidth, floatValues);
				if (floatValues[0] < lineWidth) {
					tempStringBuffer.append(testWord);
				} else {
					pubLineShowWords = book_font_word_count;
					break;
				}
				book_font_word_count++;
			}
		}
		return pubLineShowWords;
	}

	// 获取当前行的默认显示内容..
	private static TextModel getShowLines(String totleString, float fontSize,
			boolean isBold, int textLength, ReadSettingInfo info,
			View ctContent) {
		TextModel textModel = new TextModel();
		if (totleString.length() <= textLength) {
			return textModel;
		}
		int lineWidth = ctContent.getMeasuredWidth()
				- ctContent.getPaddingLeft() - ctContent.getPaddingRight();
		Paint paint = new Paint();
		paint.setTextSize(Utility.sp2px(fontSize));
		paint.setFakeBoldText(isBold);
		paint.setAntiAlias(true);// 抗锯齿

		// Starts from the cached characters-per-line estimate so the grow and trim loops below
		// usually take few steps.
		int beginShowLineNum = getPubShowLineWords(info, ctContent);
		float maxPaintWidth = lineWidth * 10;
		float[] floatValues = new float[1];
		StringBuffer tempStringBuffer = new StringBuffer();
		if (totleString.length() - textLength <= beginShowLineNum) {
			tempStringBuffer.append(totleString.substring(textLength));
		} else {
			tempStringBuffer.append(totleString.substring(textLength,
					textLength + beginShowLineNum));
		}
		// Grows the candidate one character at a time while it is narrower than the line, stopping
		// at the paragraph end.
		while (true) {
			paint.breakText(tempStringBuffer.toString(), true,
					maxPaintWidth, floatValues);
			if (floatValues[0] < lineWidth) {
				int currentShowWord = tempStringBuffer.length() + textLength;
				if (totleString.length() > currentShowWord) {
					tempStringBuffer.append(totleString.substring(
							currentShowWord, currentShowWord + 1));
				} else {
					break;
				}
			} else {
				break;
			}
		}
		// Then trims from the end while wider than the line, but keeps at least one character so
		// an over-wide character still advances the offset.
		while (true) {
			if (tempStringBuffer.length() > 1) {
				paint.breakText(tempStringBuffer.toString(), true,
						maxPaintWidth, floatValues);
				if (floatValues[0] > lineWidth) {
					tempStringBuffer
							.deleteCharAt(tempStringBuffer.length() - 1);
				} else {
					break;
				}
			} else {
				break;
			}
		}
		textModel.text = tempStringBuffer.toString();
		textModel.textLength = textModel.text.length();
		textModel.textSize = fontSize;
		Rect rect = new Rect();
		paint.getTextBounds(textModel.text, 0, textModel.textLength, rect);
		// Row height is at least the test-character height, so lines of short glyphs keep even
		// spacing.
		if (rect.height() < getTestWordHeight(textModel)) {
			textModel.height = getTestWordHeight(textModel);
		} else {
			textModel.height = rect.height();
		}
		return textModel;
	}

	/**
	 * Returns the first page whose currentTotleByte reaches index; an index past every page gives
	 * 0, the first page.
	 */
	public static int getPageIndex(List<PageInfoModel> listPage, int index) {
		int pageIndex = 0;
		for (int i = 0; i < listPage.size(); i ++) {
			if(listPage.get(i).currentTotleByte >= index) {
				pageIndex = i;
				break;
			}
		}
        return pageIndex;
	}
}
