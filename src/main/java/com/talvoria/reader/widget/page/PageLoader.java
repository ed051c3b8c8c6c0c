/*
 * Turns a book's chapters, stored in the app database or as text files under the external
 * "read_text" folder, into measured pages and paints the current one onto a PageView's bitmaps,
 * together with the chapter title, battery, clock and progress. Setup waits for two signals, the
 * view size and the data, and runs once both have arrived. Page turns move an index within the
 * current chapter's page list and cross into the neighbour chapter taken from a chapter list read
 * on a background thread. Missing chapter text is read from disk through RxJava, saved to the
 * database and then drawn. Each drawPage call also refreshes the progress text, saves it to the
 * reading history and checks the bookmark table for the shown page.
 */
package com.talvoria.reader.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.reader.constants.ConstantPageInfo;
import com.talvoria.reader.constants.TurnPageType;
import com.talvoria.reader.db.AppDatabase;
import com.talvoria.reader.db.tb.BookMark;
import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.db.tb.TbReadHistory;
import com.talvoria.reader.model.BookBaseInfo;
import com.talvoria.reader.model.PageInfoModel;
import com.talvoria.reader.model.ReadSettingInfo;
import com.talvoria.reader.prefs.EditSharedPreferences;
import com.talvoria.reader.utils.Utility;
import com.talvoria.reader.utils.UtilityData;
import com.talvoria.reader.utils.UtilityMeasure;
import com.talvoria.reader.utils.UtilityReadInfo;
import com.talvoria.reader.utils.UtilitySecurity;
import com.talvoria.utils.Util;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 核心类：
 * 页面显示的方法，有加载，初始化工作
 *
 */
public class PageLoader {
    private static final String TAG = "PageLoader";
    // 当前章节的PageList
    private List<PageInfoModel> mCurPageList;
    // 当前章节
    private TbBookChapter mCurBookChapter;
    // 当前页坐标信息
    private PageInfoModel mCurPage;
    // 页面视图
    public PageView mPageView;
    // 书籍基本信息
    protected BookBaseInfo bookBaseInfo;
    // 阅读历史记录
    private TbReadHistory readHistory = null;
    /**
     * Must be set through setActivity before init runs or a chapter is read from disk, because the
     * battery reading and the loading dialog both go through it.
     */
    private BaseActivity activity;
    /**
     * Must be set before the first drawPage call, which calls isBookMark on it outside its try
     * block; the chapter and turn callbacks check for null instead.
     */
    private IPagerLoader listener;//翻页回調
    /**
     * Filled by the thread started in initChapterIds and null until that query returns. Until then
     * getPreChapterId and getNextChapterId hit the null inside their try and return 0, and
     * updateReadPercentage skips its work.
     */
    private List<TbBookChapter> lisChapterId;//所有章节id

    // 上一次的更新模式
    private TurnPageType lastTurnPageType = TurnPageType.NONE;

    private int showChapterCounts = 0;//已经显示的章节数


    /**
     * -1 means no chapter was requested, and initStartReadInfo then picks the book's first
     * chapter. It follows every chapter change and is the key that initReadInfo, drawPage and
     * addReadHistory use.
     */
    private long chapterId = -1;

    // 当前页
    private int thisPage;

    // 顶部安全区高度
    public int mSafeInsetTop = ConvertUtils.dp2px(25);
    // 显示宽
    private int mDisplayWidth;
    // 显示高
    private int mDisplayHeight;
    // 可见宽
    private int mVisibleWidth;
    // 可见高
    private int mVisibleHeight;
    // 左右边距
    private int mMarginWidth;
    // 上下边距
    private int mMarginHeight;

    // 背景色
    private int mBgColor;
    // 绘制
    private Paint paint = new Paint();
    /**
     * Paints the chapter title at the top of each page; its size is set in initPaint, and its
     * colour there and in resetBgColor.
     */
    private Paint mTipPaint = new Paint();

    // 绘制当前时间和电池
    private Paint mTimePaint;
    /**
     * One paint serves all three battery shapes and switches between FILL and STROKE inside
     * drawBackground, so each shape sets its style before it is drawn.
     */
    private Paint mBatteryPaint;

    /**
     * Clock text drawn left of the battery, read in initBatteryAndTime and updateTime. While it is
     * null, measureText throws inside drawBackground's try, so the clock and the progress text are
     * not painted.
     */
    private String time;
    /**
     * Local copy of the saved read settings, built in initPageView. Only pageAnimType is changed
     * later, by resetPageMode; pagination and the text size use
     * UtilityReadInfo.getReadSettingInfo() instead.
     */
    private ReadSettingInfo thisSettingInfo;

    private Context mContext;

    /**
     * init needs both this flag and dataInitSuccess; each of the two signal methods sets its own
     * flag and then tries init.
     */
    private boolean pageViewInitSuccess = false; // 判断pageView是否创建成功
    private boolean dataInitSuccess = false; // 判断数据初始化是否成功
    /**
     * Set only on init's database branch. When the text has to come from a file the flag stays
     * false, and another call to either signal method would run init's steps again.
     */
    private boolean initSuccess = false; // 判断PageLoad是否加载成功

    // 正文绘制位置
    private float x;
    /**
     * x and y are drawContent's drawing cursor: x stays at the left padding and y moves down one
     * line height per text line.
     */
    private float y;

    //电池属性
    /**
     * 外电池边框
     */
    private Rect outFrame;
    /**
     * Battery geometry is recomputed on every drawBackground call from dp sizes and the display
     * size; these fields only carry values between the steps of that method.
     */
    private int outFrameLeft;
    private int outFrameTop;
    private int outFrameBottom;
    /**
     * 内电池边框
     */
    private RectF innerFrame;
    private int innerLeft;
    private int innerTop;
    private int innerRight;
    private int innerBottom;
    /**
     * 绘制电池边框
     */
    private int outFrameWidth;
    private int outFrameHeight;
    /**
     * 绘制电池的突起Rect
     */
    private Rect polar;
    private int polarWidth;
    private int polarHeight;
    private int polarLeft;
    private int polarTop;
    private int polarRight;
    private int polarBottom;
    /**
     * 各种宽高
     */

    private int visibleRight;
    /**
     * Left edge of the battery body, which is the display width minus the body width, the tip
     * width and the view's right padding.
     */
    private int visibleBottom;
    /**
     * Stroke width of the battery outline in pixels; it is also taken out of the fill width and
     * added to the fill offsets.
     */
    private int border = 1;
    private float innerWidth;
    /**
     * Gap between the outline and the charge fill on each side.
     */
    private int innerMargin = 1;
    /**
     * Charge in percent, 0 to 100 as BatteryManager reports it. It is 100 until initBatteryAndTime
     * or updateBattery sets it, and it scales the fill width.
     */
    private int battery = 100;
    private float timeX;
    private float timeY;
    private Paint mProcessPaint;
    /**
     * Progress text ending in "%", built by updateReadPercentage; while it is null or empty,
     * drawBackground stops before drawing it.
     */
    private String percentage;
    private float processX;
    private float processY;

    //书签
    private final Bitmap mBookMarkBitmap;

    /**
     * Threads are kept in fields so that closeBook can interrupt each one that is not null.
     */
    private Thread threadUpdateBookShelf; // 更新书架信息
    private Thread threadGetChapterIdList1; // 获取章节id集合
    private Thread threadGetChapterIdList2; // 获取章节id集合
    private Thread threadInitAutoDownLoad; // 初始化自动下载
    private Thread threadSaveNowReadBook; // 把现在读的这本书放置到偏好设置

    /**
     * The bookmark icon and the saved settings are read here, before any size is known, so the
     * background colour and page mode are on the view from the start. The cast assumes the
     * drawable is a BitmapDrawable.
     */
    public PageLoader(PageView pageView, BookBaseInfo bookBaseInfo, long chapterId) {
        mPageView = pageView;
        mContext = pageView.getContext();
        this.bookBaseInfo = bookBaseInfo;
        this.chapterId = chapterId;
        mBookMarkBitmap = ((BitmapDrawable) mContext.getDrawable(R.drawable.iv_bookmark)).getBitmap();
        initPageView();
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }


    public void setListener(IPagerLoader listener) {
        this.listener = listener;
    }

    /**
     * 初始化页面信息
     *
     * @param width
     * @param height
     */
    public void pageViewInitSuccess(int width, int height) {
        // Margins must be known before the visible area below is computed, so initData runs first.
        initData();
        // 获取PageView的宽高
        mDisplayWidth = width;
        mDisplayHeight = height;

        // 获取内容显示位置的大小
        mVisibleWidth = mDisplayWidth - mMarginWidth * 2;
        // Example: a 2000 px high view with 84 px margins and a 75 px inset leaves 2000 - 168 - 75
        // = 1757 px for text, the height used to paginate chapters.
        mVisibleHeight = mDisplayHeight - mMarginHeight * 2 - mSafeInsetTop;
        pageViewInitSuccess = true;
        // init returns at once if dataInitSuccess has not been called yet; whichever signal
        // arrives second performs the setup.
        init();
    }

    public void dataInitSuccess() {
        dataInitSuccess = true;
        init();
    }

    private void init() {
        // The order matters: the paints and the battery and time values must exist before any page
        // is drawn, and initStartReadInfo fixes chapterId and thisPage before the chapter row is
        // fetched below.
        if (pageViewInitSuccess && dataInitSuccess && !initSuccess) {
            initPaint();
            mPageView.setPageMode(thisSettingInfo.pageAnimType);
            initBatteryAndTime();
            // Starts the chapter list query on its own thread without waiting, so
            // neighbour-chapter lookups work only after it returns.
            initChapterIds();
            initStartReadInfo();
            saveNowReadBook();

            mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, chapterId);
            // When the row has no text, the chapter is read from a file, but only if a file name
            // is stored; with neither text nor file names nothing is loaded or drawn.
            if (mCurBookChapter == null || UtilitySecurity.isEmpty(mCurBookChapter.content)) {
                if (mCurBookChapter != null && (!UtilitySecurity.isEmpty(mCurBookChapter.parentFileName) || !UtilitySecurity.isEmpty(mCurBookChapter.childFileName))) {
                    // isChapter 0 takes parentFileName and any other value takes childFileName, in
                    // a folder named after the book id.
                    String filePath = mCurBookChapter.isChapter == 0 ? mCurBookChapter.bookId + File.separator + mCurBookChapter.parentFileName : mCurBookChapter.bookId + File.separator + mCurBookChapter.childFileName;
                    // NONE keeps thisPage from the reading history, because loadLocalChapter
                    // resets the page only for page-turn loads.
                    loadLocalChapter(mCurBookChapter, filePath, TurnPageType.NONE);
                }
            } else {
                // Text is already stored, so the chapter is paginated and drawn at once.
                initReadInfo();
                mPageView.drawCurPage(false);
                initSuccess = true;
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Side margins are 15dp and the top and bottom margins 28dp; both are used by
        // pageViewInitSuccess and drawContent.
        mMarginWidth = ScreenUtils.dpToPx(15);
        mMarginHeight = ScreenUtils.dpToPx(28);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Sizes are set here for the tip, time, battery and progress paints. Their colours are set
        // only when the saved tipColor is a positive resource id; otherwise they keep the Paint
        // default.
        mTipPaint.setTextAlign(Paint.Align.LEFT);
        mTipPaint.setTextSize(ScreenUtils.spToPx(13));
        mTipPaint.setAntiAlias(true);
        mTipPaint.setSubpixelText(true);

        // The time, battery and progress paints are created here, so they are null until init has
        // run.
        mTimePaint = new Paint();
        mTimePaint.setTextSize(Utility.dip2px(ConstantPageInfo.timeTextSize));
        mTimePaint.setAntiAlias(true);
        // 设置仿抖动，使被绘制在屏幕上的位图在质量上更加接近原来的样子
        mTimePaint.setDither(true);

        mBatteryPaint = new Paint();
        mBatteryPaint.setAntiAlias(true);
        mBatteryPaint.setDither(true);

        mProcessPaint = new Paint();
        mProcessPaint.setTextSize(Utility.dip2px(ConstantPageInfo.processTextSize));
        mProcessPaint.setAntiAlias(true);
        mProcessPaint.setDither(true);

        if (UtilityReadInfo.getReadSettingInfo() != null && UtilityReadInfo.getReadSettingInfo().tipColor > 0) {
            Log.e(TAG, "initPaint: "+UtilityReadInfo.getReadSettingInfo().tipColor );
            mTipPaint.setColor(App.getInstance().getColor(UtilityReadInfo.getReadSettingInfo().tipColor));
            mBatteryPaint.setColor(App.getInstance().getColor(UtilityReadInfo.getReadSettingInfo().tipColor));
            mTimePaint.setColor(App.getInstance().getColor(UtilityReadInfo.getReadSettingInfo().tipColor));
            mProcessPaint.setColor(App.getInstance().getColor(UtilityReadInfo.getReadSettingInfo().tipColor));
        }
    }

    // 读取某个章节
    private void loadLocalChapter(TbBookChapter tChapter, String filePath, TurnPageType turnPageType) {
        // Reads the chapter file on an IO thread and hands the text to the main thread, where it
        // is saved into the chapter row so later visits read it from the database. The emitter
        // sends onNext only when the file exists and onComplete only when it does not, so the
        // onComplete handler below runs only for a missing file.
        Observable
                .create(new ObservableOnSubscribe<String>() {

                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.loadingDialog.show();
                            }
                        });
                        // Full path is the app's external "read_text" folder plus the
                        // bookId/fileName path that the callers build.
                        File dir = new File(mContext.getExternalFilesDir("read_text").getAbsolutePath() + File.separator + filePath);
                        if (dir.exists()) {
                            e.onNext(FileIOUtils.readFile2String(dir));
                        } else {
                            // For a missing file the dialog is closed here, because onNext, which
                            // normally closes it, will not run.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.loadingDialog.dismiss();
                                }
                            });
                            e.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())       //在IO线程中进行初始化任务
                .observeOn(AndroidSchedulers.mainThread())      //在主线程中更新ＵＩ
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String content) {
                        activity.loadingDialog.dismiss();
                        try {
                            // A turn load starts the new chapter at page 0, while NONE keeps the
                            // page from the history.
                            if (turnPageType != TurnPageType.NONE)
                                thisPage = 0;
                            tChapter.content = content;
                            // chapterId moves to the loaded chapter before initReadInfo, which
                            // fetches the row by chapterId.
                            chapterId = tChapter.chapterId;
                            // Once the text is saved, the next getEntity for this chapter has
                            // content, so later turns and opens skip the file.
                            AppDatabase.getInstance().ChapterDao().update(tChapter);
                            if (turnPageType == TurnPageType.PRE)
                                mPageView.autoPrevPage();
                            else if (turnPageType == TurnPageType.NEXT)
                                mPageView.autoNextPage();
                            // The forward auto turn steps through the page list still loaded, so
                            // the chapter's first page is set again after it.
                            if (turnPageType == TurnPageType.NEXT)
                                thisPage = 0;
                            // Fetches the updated row again, paginates it and takes page thisPage.
                            initReadInfo();
                            mPageView.drawCurPage(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Reached only for a missing file; it repaints the background bitmap, and
                        // the chapter and thisPage stay as they were.
                        drawBackground(mPageView.getBgBitmap(), false);
                    }
                });
    }

    // 读取某个章节并定位到书签
    private void loadLocalChapterBookmark(TbBookChapter tChapter, BookMark bookMark, String filePath, TurnPageType turnPageType) {
        // Reads the file the same way as loadLocalChapter, but then finds the page from the
        // bookmark's offset instead of thisPage. Its onComplete is empty, so a missing file only
        // closes the dialog.
        Observable
                .create(new ObservableOnSubscribe<String>() {

                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.loadingDialog.show();
                            }
                        });
                        File dir = new File(mContext.getExternalFilesDir("read_text").getAbsolutePath() + File.separator + filePath);
                        if (dir.exists()) {
                            e.onNext(FileIOUtils.readFile2String(dir));
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.loadingDialog.dismiss();
                                }
                            });
                            e.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())       //在IO线程中进行初始化任务
                .observeOn(AndroidSchedulers.mainThread())      //在主线程中更新ＵＩ
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String content) {
                        try {
                            // Reset before the auto turn; the real page is set from the bookmark
                            // after the chapter is paginated.
                            thisPage = 0;
                            if (turnPageType == TurnPageType.PRE)
                                mPageView.autoPrevPage();
                            else if (turnPageType == TurnPageType.NEXT)
                                mPageView.autoNextPage();
                            tChapter.content = content;
                            AppDatabase.getInstance().ChapterDao().update(tChapter);

                            // The row is read back by the bookmark's chapter id, which
                            // openBookmarkPostion also stored in chapterId before starting this
                            // load.
                            mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, bookMark.chapterId);
                            try {
                                if (mCurBookChapter == null || mCurBookChapter.chapterId != chapterId || UtilitySecurity.isEmpty(mCurBookChapter.content)) {
                                    mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, bookMark.chapterId);
                                }
                                mCurPageList = UtilityMeasure.getPageInfos(mCurBookChapter, UtilityReadInfo.getReadSettingInfo(), mPageView, mVisibleHeight);
                                // The bookmark's page comes from currentTotleByte minus the saved
                                // text length plus 1, e.g. 5000 - 800 + 1 = 4201, passed to
                                // getPageIndex; isBookMark uses the same formula.
                                thisPage = UtilityMeasure.getPageIndex(mCurPageList, (int) (bookMark.currentTotleByte - (bookMark.bookMarkContent).length() + 1));
                                mCurPage = mCurPageList.get(thisPage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mPageView.drawCurPage(false);
                            // The dialog closes only after the page is drawn, unlike
                            // loadLocalChapter, which closes it first.
                            activity.loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs getChapterList off the main thread; the order of that list decides which chapter is
     * previous or next. A failure is only printed and leaves the list as it was.
     */
    private void initChapterIds() {
        threadGetChapterIdList1 = new Thread() {
            public void run() {
                try {
                    lisChapterId = AppDatabase.getInstance().ChapterDao().getChapterList(bookBaseInfo.bookId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        threadGetChapterIdList1.start();
    }

    /**
     * 初始化阅读记录信息
     */
    private void initStartReadInfo() {
        // A requested chapter resumes at the saved page only when the history row points at that
        // same chapter: with history on chapter 12, page 7, a request for 12 gives page 7 and a
        // request for 13 gives 0.
        try {
            readHistory = AppDatabase.getInstance().ReadHistoryDao().getEntity(bookBaseInfo.bookId);
            if (chapterId >= 0) {//上次看某个章节
                if (readHistory == null || readHistory.chapterId != chapterId) {
                    thisPage = 0;
                } else {
                    thisPage = readHistory.page;
                }
            } else {
                // With no request (chapterId -1), the book's first chapter opens at page 0.
                TbBookChapter tbBookChapter = AppDatabase.getInstance().ChapterDao().getFirstChapter(bookBaseInfo.bookId);
                if (tbBookChapter == null) {
                    // If the book has no chapter, only a toast is shown and chapterId stays -1.
                    Util.showToast("未知数据");
                } else {
                    chapterId = tbBookChapter.chapterId;
                    thisPage = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBatteryAndTime() {
        try {
            // Reads the charge once; later values come through updateBattery. A failure keeps the
            // defaults, a charge of 100 and a null time.
            BatteryManager manager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
            battery = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            time = UtilityData.getShowTimeText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取阅读设置，初始化背景色、字体颜色和翻页模式
     */
    private void initPageView() {
        try {
            // Copies five fields of the saved settings. tipColor is not among them, so the tip
            // paints get their colour in initPaint.
            thisSettingInfo = new ReadSettingInfo();
            thisSettingInfo.lightType = EditSharedPreferences.getReadSettingInfo().lightType;
            thisSettingInfo.lightValue = EditSharedPreferences.getReadSettingInfo().lightValue;
            thisSettingInfo.frontSize = EditSharedPreferences.getReadSettingInfo().frontSize;
            thisSettingInfo.frontColor = EditSharedPreferences.getReadSettingInfo().frontColor;
            thisSettingInfo.pageAnimType = EditSharedPreferences.getReadSettingInfo().pageAnimType;
            mBgColor = getBgColor(thisSettingInfo.lightType);
            mPageView.setBgColor(mBgColor);
            paint.setColor(App.getInstance().getResources().getColor(thisSettingInfo.frontColor));
            mPageView.setPageMode(thisSettingInfo.pageAnimType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据亮度类型设置背景颜色
     *
     * @param lightType
     * @return
     */
    private int getBgColor(int lightType) {
        // lightType 1 selects the light background; every other value, including 0, gives the
        // night colour.
        int color = ContextCompat.getColor(mContext, R.color.read_bg_night);
        switch (lightType) {
            case 1:
                color = ContextCompat.getColor(mContext, R.color.read_bg_light);
                break;
            default:
        }
        return color;
    }

    // 刷新背景色
    public void resetBgColor(ReadSettingInfo readSettingInfo) {
        try {
            // Colours change only for positive resource ids, so 0 keeps the current colour. The
            // new mBgColor takes effect when drawBackground and drawContent next paint the page.
            mBgColor = getBgColor(readSettingInfo.lightType);
            if (readSettingInfo.frontColor > 0)
                paint.setColor(App.getInstance().getColor(readSettingInfo.frontColor));

            if (readSettingInfo.tipColor > 0) {
                mTipPaint.setColor(App.getInstance().getColor(readSettingInfo.tipColor));
                mBatteryPaint.setColor(App.getInstance().getColor(readSettingInfo.tipColor));
                mTimePaint.setColor(App.getInstance().getColor(readSettingInfo.tipColor));
                mProcessPaint.setColor(App.getInstance().getColor(readSettingInfo.tipColor));
            }
            mPageView.drawCurPage(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetFrontSize(ReadSettingInfo readSettingInfo) {
        // Keeps the reader on the same text after a font change. The current page's start offset
        // is saved, e.g. 5000 - 800 = 4200, the chapter is paginated again with the new settings,
        // and the page that getPageIndex returns for that offset becomes current.
        try {
            PageInfoModel pInfo = mCurPageList.get(thisPage);
            int lastDKB = pInfo.currentTotleByte - pInfo.currentByte;
            mCurPageList = UtilityMeasure.getPageInfos(mCurBookChapter, readSettingInfo, mPageView, mVisibleHeight);
            // If the old index is past the end of the new, shorter list, the last page is taken
            // without searching.
            if (mCurPageList.size() - 1 < thisPage) {
                thisPage = mCurPageList.size() - 1;
            } else {
                thisPage = UtilityMeasure.getPageIndex(mCurPageList, lastDKB);
            }
            mCurPage = mCurPageList.get(thisPage);
            mPageView.drawCurPage(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openBookmarkPostion(BookMark bookMark) {
        // chapterId is switched first because the redraw and the bookmark lookups key on it.
        chapterId = bookMark.chapterId;
        mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookMark.bookId, bookMark.chapterId);
        if (mCurBookChapter == null || UtilitySecurity.isEmpty(mCurBookChapter.content)) {
            if (mCurBookChapter != null && (!UtilitySecurity.isEmpty(mCurBookChapter.parentFileName) || !UtilitySecurity.isEmpty(mCurBookChapter.childFileName))) {
                String filePath = mCurBookChapter.isChapter == 0 ? mCurBookChapter.bookId + File.separator + mCurBookChapter.parentFileName : mCurBookChapter.bookId + File.separator + mCurBookChapter.childFileName;
                // Text not in the database is read from the file; the bookmark page is found after
                // it arrives.
                loadLocalChapterBookmark(mCurBookChapter, bookMark, filePath, TurnPageType.PRE);
            }
        } else {
            mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, bookMark.chapterId);
            try {
                if (mCurBookChapter == null || mCurBookChapter.chapterId != chapterId || UtilitySecurity.isEmpty(mCurBookChapter.content)) {
                    mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, bookMark.chapterId);
                }
                // Paginates with the current global settings, then the page is found with the same
                // offset formula used in loadLocalChapterBookmark.
                mCurPageList = UtilityMeasure.getPageInfos(mCurBookChapter, UtilityReadInfo.getReadSettingInfo(), mPageView, mVisibleHeight);
                thisPage = UtilityMeasure.getPageIndex(mCurPageList, (int) (bookMark.currentTotleByte - (bookMark.bookMarkContent).length() + 1));
                mCurPage = mCurPageList.get(thisPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPageView.drawCurPage(false);
        }
    }

    public void resetPageMode(ReadSettingInfo readSettingInfo) {
        try {
            // The local copy is updated too, because drawContent checks it for scroll mode.
            thisSettingInfo.pageAnimType = readSettingInfo.pageAnimType;
            mPageView.setPageMode(thisSettingInfo.pageAnimType);
            mPageView.drawCurPage(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawPage(Bitmap bitmap, boolean isUpdate) {
        // The bookmark indicator is cleared first and turned back on only if a mark matches the
        // page drawn below.
        listener.isBookMark(false);
        try {
            // Progress is computed before the background is painted so the footer shows the new
            // value; this call also writes the read history.
            updateReadPercentage();
            drawBackground(mPageView.getBgBitmap(), isUpdate);
            // With isUpdate true the content bitmap is not touched and only the background is
            // repainted.
            if (!isUpdate) {
                drawContent(bitmap);
            }
            mPageView.invalidate();
            // A page has a bookmark when a stored bookMarkPostion plus 1 maps to thisPage; the
            // first match sets the indicator and ends the loop.
            List<BookMark> list = AppDatabase.getInstance().bookMarkDao().getMark(mCurBookChapter.bookId, chapterId, mCurBookChapter.parentChartId, mCurBookChapter.nodePostion);
            if (list == null) {
                return;
            } else {
                for (int i = 0; i < list.size(); i++) {
                    long bookMarkPostion = list.get(i).bookMarkPostion;
                    if (UtilityMeasure.getPageIndex(mCurPageList, (int) bookMarkPostion + 1) == thisPage) {
                        listener.isBookMark(true);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制背景
     *
     * @param bitmap
     */
    private void drawBackground(Bitmap bitmap, boolean isUpdate) {
        // Paints in order: the fill colour, the bookmark ribbon at the top right, the chapter
        // title at the top left, the battery at the bottom right, the clock to its left and the
        // progress text at the bottom left. A failure in any step stops the rest.
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(mBgColor);

            //小间距
            int distance = ScreenUtils.dpToPx(3);

            //绘制书签
            if (isBookMark()) {
                canvas.drawBitmap(
                        mBookMarkBitmap,
                        mDisplayWidth - mMarginWidth - mBookMarkBitmap.getWidth(),
                        0,
                        paint
                );
            }

            //绘制标题
            if (mCurBookChapter != null) {

                // -top of the font metrics is the height above the baseline, so the title's top
                // edge sits 3dp below the safe inset.
                float top = -mTipPaint.getFontMetrics().top + distance + mSafeInsetTop;

                // The title is childTitle when the row has no parentFileName, and parentTitle
                // otherwise.
                if (TextUtils.isEmpty(mCurBookChapter.parentFileName)) {
                    canvas.drawText(
                            mCurBookChapter.childTitle,
                            mPageView.getPaddingLeft(),
                            top,
                            mTipPaint
                    );
                } else {
                    canvas.drawText(
                            mCurBookChapter.parentTitle,
                            mPageView.getPaddingLeft(),
                            top,
                            mTipPaint
                    );
                }
            }

            //底部信息
            //外框尺寸
            outFrameWidth = ScreenUtils.dpToPx(18);
            outFrameHeight = ScreenUtils.dpToPx(10);

            //突起
            polarHeight = ScreenUtils.dpToPx(6);
            polarWidth = ScreenUtils.dpToPx(3);

            //最右下的部分
            visibleRight = mDisplayWidth - outFrameWidth - polarWidth - mPageView.getPaddingRight();
            visibleBottom = mDisplayHeight - distance;

            //突起位置
            polarLeft = visibleRight + outFrameWidth;
            // The tip is centred on the body: at one pixel per dp the body spans visibleBottom -
            // 10 to - 2 (centre - 6) and the tip - 8 to - 4 (centre - 6).
            polarTop = visibleBottom - (outFrameHeight + polarHeight) / 2;
            polarRight = polarLeft + polarWidth;
            polarBottom = polarTop + polarHeight - ScreenUtils.dpToPx(2);

            polar = new Rect(polarLeft, polarTop, polarRight, polarBottom);
            outFrameLeft = polarLeft - outFrameWidth;
            outFrameTop = visibleBottom - outFrameHeight;
            outFrameBottom = visibleBottom - ScreenUtils.dpToPx(2);
            outFrame = new Rect(outFrameLeft, outFrameTop, polarLeft, outFrameBottom);
            mBatteryPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(polar, mBatteryPaint);

            //外框
            mBatteryPaint.setStyle(Paint.Style.STROKE);
            mBatteryPaint.setStrokeWidth(border);
            canvas.drawRect(outFrame, mBatteryPaint);

            //内框--电池
            innerWidth = (outFrame.width() - innerMargin * 2 - border) * (battery / 100.0f);
            innerLeft = outFrameLeft + border + innerMargin;
            innerTop = outFrameTop + border + innerMargin;
            innerRight = outFrameLeft + border + innerMargin + (int) innerWidth;
            innerBottom = outFrameBottom - border - innerMargin;
            innerFrame = new RectF(innerLeft, innerTop, innerRight, innerBottom);
            mBatteryPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(innerFrame, mBatteryPaint);

            //时间
            float timeWidth = mTimePaint.measureText(time);
            // The clock is right-aligned 6dp left of the battery body, so its measured width sets
            // its start.
            timeX = outFrameLeft - ScreenUtils.dpToPx(6) - timeWidth;
            timeY = polarTop + ScreenUtils.dpToPx(6);
            canvas.drawText(time, timeX, timeY, mTimePaint);

            // percentage stays null until updateReadPercentage has run with both lists loaded.
            if (UtilitySecurity.isEmpty(percentage)) return;
            try {
                //进度
                processX = mPageView.getPaddingLeft() + ScreenUtils.dpToPx(12);
                processY = polarTop + ScreenUtils.dpToPx(4);
                canvas.drawText(percentage, processX, processY, mProcessPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绘制内容
     *
     * @param bitmap
     */
    private void drawContent(Bitmap bitmap) {
        try {
            // In scroll mode the content bitmap is filled first and the text starts at the safe
            // inset without the top margin; in other modes the text is drawn over the bitmap as
            // given and starts below mMarginHeight.
            Canvas canvas = new Canvas(bitmap);
            if (thisSettingInfo.pageAnimType == PageMode.SCROLL) {
                canvas.drawColor(mBgColor);
            }
            if (mCurPage == null || UtilitySecurity.isEmpty(mCurPage.lisText)) {
                return;
            }

            // Text size is read from the same global settings object that the page lists are
            // measured with, on each draw.
            paint.setTextSize(ConvertUtils.sp2px(UtilityReadInfo.getReadSettingInfo().frontSize));
            float top = 0;
            if (thisSettingInfo.pageAnimType == PageMode.SCROLL) {
                // Adding -top of the font metrics puts the first baseline so that the line's top
                // touches the start position.
                top = -paint.getFontMetrics().top + mSafeInsetTop;
            } else {
                top = mMarginHeight - paint.getFontMetrics().top + mSafeInsetTop;
            }
            // Each later line moves the baseline down by that line's own height; empty lines are
            // not drawn but still move y, so they show as blank space.
            for (int i = 0; i < mCurPage.lisText.size(); i++) {
                paint.setAntiAlias(true);
                if (i == 0) {
                    x = mPageView.getPaddingLeft();
                    y = top;
                } else {
                    y = y + mCurPage.lisText.get(i).height;
                }
                if (!UtilitySecurity.isEmpty(mCurPage.lisText.get(i).text)) {
                    canvas.drawText(mCurPage.lisText.get(i).text, x, y, paint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 当更新电池时才刷新
    public void updateBattery(int level) {
        // level is used as a percent, since drawBackground scales the fill by level / 100.
        battery = level;
        mPageView.drawCurPage(true);
    }

    public void updateTime() {
        time = UtilityData.getShowTimeText();
        mPageView.drawCurPage(true);
    }

    // 打开指定章节
    public void openChapter(long bookChartId) {
        // Jumps to a chapter at its first page; thisPage is reset before initReadInfo reads it.
        chapterId = bookChartId;
        thisPage = 0;
        try {
            mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, chapterId);
            if (mCurBookChapter == null || UtilitySecurity.isEmpty(mCurBookChapter.content)) {
                String filePath = mCurBookChapter.isChapter == 0 ? mCurBookChapter.bookId + File.separator + mCurBookChapter.parentFileName : mCurBookChapter.bookId + File.separator + mCurBookChapter.childFileName;
                // Text not in the database comes from the file with NEXT, so loadLocalChapter sets
                // thisPage to 0 and runs the forward auto turn.
                loadLocalChapter(mCurBookChapter, filePath, TurnPageType.NEXT);
            } else {
                initReadInfo();
                mPageView.drawCurPage(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initReadInfo() {
        // Fetches the current chapter by chapterId, paginates it with the current settings and
        // takes page thisPage, so callers must set chapterId and thisPage first.
        mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, chapterId);
        try {
            if (mCurBookChapter == null || mCurBookChapter.chapterId != chapterId || UtilitySecurity.isEmpty(mCurBookChapter.content)) {
                mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, chapterId);
            }
            mCurPageList = UtilityMeasure.getPageInfos(mCurBookChapter, UtilityReadInfo.getReadSettingInfo(), mPageView, mVisibleHeight);
            // An index past the list's end throws and is only printed; the new list is kept while
            // mCurPage stays on the old page.
            mCurPage = mCurPageList.get(thisPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean prePage(boolean isCalculate) {
        try {
            // With isCalculate false this only asks whether a previous page exists and changes
            // nothing, apart from starting a file load; with true it also moves and asks the view
            // to draw.
            if (thisPage > 0) {
                if (isCalculate) {
                    mCurPage = mCurPageList.get(--thisPage);
                    lastTurnPageType = TurnPageType.PRE;
                    mPageView.drawNextPage();
                }
                return true;
            } else {
                long preChapterId = getPreChapterId();
                // A negative id means the current chapter is first in the list.
                if (preChapterId < 0) {
                    return false;
                } else {
                    TbBookChapter preBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, preChapterId);
                    if (preBookChapter == null) {
                        return false;
                    } else {
                        if (UtilitySecurity.isEmpty(preBookChapter.content)) {
                            String filePath = preBookChapter.isChapter == 0 ? preBookChapter.bookId + File.separator + preBookChapter.parentFileName : preBookChapter.bookId + File.separator + preBookChapter.childFileName;
                            // Returns false while the previous chapter is still being read; the
                            // load's PRE handling then turns the page on its own.
                            loadLocalChapter(preBookChapter, filePath, TurnPageType.PRE);
                            return false;
                        } else {
                            if (isCalculate) {
                                lastTurnPageType = TurnPageType.PRE;
                                mCurBookChapter = preBookChapter;
                                chapterId = mCurBookChapter.chapterId;
                                mCurPageList = UtilityMeasure.getPageInfos(mCurBookChapter, UtilityReadInfo.getReadSettingInfo(), mPageView, mVisibleHeight);
                                // Entering the previous chapter lands on its last page.
                                thisPage = mCurPageList.size() - 1;
                                mCurPage = mCurPageList.get(thisPage);
                                if (listener != null)
                                    listener.onPreChapter(mCurBookChapter);
                                mPageView.drawNextPage();
                            }
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean nextPage(boolean isCalculate) {
        try {
            // Works like prePage, except that the end of the book is an id of 0 and a chapter
            // still being read from file returns true.
            if (thisPage < mCurPageList.size() - 1) {
                if (isCalculate) {
                    mCurPage = mCurPageList.get(++thisPage);
                    lastTurnPageType = TurnPageType.NEXT;
                    mPageView.drawNextPage();
                }
                return true;
            } else {
                long nextChapterId = getNextChapterId();
                if (nextChapterId == 0) {
                    return false;
                } else {
                    TbBookChapter nextBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, nextChapterId);
                    if (nextBookChapter == null) {
                        return false;
                    } else {
                        if (UtilitySecurity.isEmpty(nextBookChapter.content)) {
                            // The file load starts only when a file name is known, but true is
                            // returned either way.
                            if (!UtilitySecurity.isEmpty(nextBookChapter.parentFileName) || !UtilitySecurity.isEmpty(nextBookChapter.childFileName)) {
                                String filePath = nextBookChapter.isChapter == 0 ? nextBookChapter.bookId + File.separator + nextBookChapter.parentFileName : nextBookChapter.bookId + File.separator + nextBookChapter.childFileName;
                                loadLocalChapter(nextBookChapter, filePath, TurnPageType.NEXT);
                            }
                            return true;
                        } else {
                            if (isCalculate) {
                                lastTurnPageType = TurnPageType.NEXT;
                                mCurBookChapter = nextBookChapter;
                                chapterId = mCurBookChapter.chapterId;
                                mCurPageList = UtilityMeasure.getPageInfos(mCurBookChapter, UtilityReadInfo.getReadSettingInfo(), mPageView, mVisibleHeight);
                                // Entering the next chapter lands on its first page.
                                thisPage = 0;
                                mCurPage = mCurPageList.get(thisPage);
                                if (listener != null)
                                    listener.onNextChapter(mCurBookChapter);
                                mPageView.drawNextPage();
                            }
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void saveNowReadBook() {
        // Writes the book to preferences off the main thread; init does not wait for it.
        threadSaveNowReadBook = new Thread() {
            public void run() {
                EditSharedPreferences.setNowReadBook(bookBaseInfo);
            }
        };
        threadSaveNowReadBook.start();
    }

    /**
     * Finds the current chapter in lisChapterId: -1 for the first chapter, the previous id
     * otherwise, and 0 when the id is not in the list or the lookup throws on a null list or
     * chapter.
     */
    public long getPreChapterId() {
        try {
            long result = 0;
            long chartId = mCurBookChapter.chapterId;
            for (int i = 0; i < lisChapterId.size(); i++) {
                if (lisChapterId.get(i).chapterId == chartId) {
                    if (i == 0)
                        result = -1;
                    else
                        result = lisChapterId.get(i - 1).chapterId;
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getNextChapterId() {
        // 0 means there is no next chapter: the current one is last or missing from the list, the
        // chapter is null, or the list is not loaded yet.
        long result = 0;
        if (mCurBookChapter == null)
            return result;
        long chartId = mCurBookChapter.chapterId;
        try {
            for (int i = 0; i < lisChapterId.size(); i++) {
                if (lisChapterId.get(i).chapterId == chartId) {
                    if (i == lisChapterId.size() - 1)
                        result = 0;
                    else
                        result = lisChapterId.get(i + 1).chapterId;
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Steps back over the last recorded turn: after PRE it moves one page forward, after NEXT one
     * page back, and at a list edge it crosses into the neighbour chapter's first or last page.
     * NONE does nothing. It neither redraws, calls the listener nor resets lastTurnPageType, so a
     * second call steps again.
     */
    public void pageCancel() {
        try {
            if (lastTurnPageType == TurnPageType.PRE) {
                if (thisPage + 1 >= mCurPageList.size()) {
                    long nextChapterId = getNextChapterId();
                    if (nextChapterId == 0) {
                        return;
                    }
                    mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, nextChapterId);
                    chapterId = mCurBookChapter.chapterId;
                    mCurPageList = UtilityMeasure.getPageInfos(mCurBookChapter, UtilityReadInfo.getReadSettingInfo(), mPageView, mVisibleHeight);
                    thisPage = 0;
                    mCurPage = mCurPageList.get(thisPage);
                } else {
                    mCurPage = mCurPageList.get(++thisPage);
                }
            } else if (lastTurnPageType == TurnPageType.NEXT) {
                if (thisPage <= 0) {
                    long preChapterId = getPreChapterId();
                    if (preChapterId == 0) {
                        return;
                    }
                    mCurBookChapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, preChapterId);
                    chapterId = mCurBookChapter.chapterId;
                    mCurPageList = UtilityMeasure.getPageInfos(mCurBookChapter, UtilityReadInfo.getReadSettingInfo(), mPageView, mVisibleHeight);
                    thisPage = mCurPageList.size() - 1;
                    mCurPage = mCurPageList.get(thisPage);
                } else {
                    mCurPage = mCurPageList.get(--thisPage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void turnPage() {
        // Only forwards the turn to the listener when one is set.
        if (listener != null)
            listener.onTurnPage();
    }

    // 添加阅读记录
    private void addReadHistory() {
        // Writes the current chapter, page and progress to the history row loaded in
        // initStartReadInfo, creating one on first use. It runs from updateReadPercentage, so on
        // every drawPage once both lists are loaded.
        try {
            if (readHistory == null) {
                readHistory = new TbReadHistory();
            }
            readHistory.bookId = bookBaseInfo.bookId;
            readHistory.title = bookBaseInfo.title;
            readHistory.chapterId = chapterId;
            readHistory.page = thisPage;
            readHistory.parentChartId = mCurBookChapter.parentChartId;
            readHistory.lastReadTime = System.currentTimeMillis();
            // The chapter name follows the same isChapter rule as the file path: 0 takes
            // parentTitle and any other value childTitle.
            if (mCurBookChapter.isChapter == 0)
                readHistory.chapterName = mCurBookChapter.parentTitle;
            else
                readHistory.chapterName = mCurBookChapter.childTitle;
            readHistory.readProgress = percentage;
            AppDatabase.getInstance().ReadHistoryDao().addOrUpdateByReadDetail(readHistory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新阅读百分比
    private void updateReadPercentage() {
        // Skips everything, including the history write, until the chapter list thread has
        // returned and a page list exists.
        if (UtilitySecurity.isEmpty(lisChapterId) || UtilitySecurity.isEmpty(mCurPageList) || mCurBookChapter == null) {
            return;
        }
        try {
            long beforeByteLength = mCurBookChapter.beforeByteLength;
            long childByteLength = mCurBookChapter.childByteLength;
            long bookByteLength = mCurBookChapter.bookByteLength;
            // Counts the bytes of earlier chapters plus this chapter's share up to the end of the
            // current page: with 10000 before, a 3000 chapter and page 2 of 3, that is 10000 +
            // 3000 * 2 / 3 = 12000, passed to getPercent with the book length. Multiplying before
            // dividing keeps the long division from losing the page share.
            percentage = UtilityData.getPercent(beforeByteLength + (childByteLength * (thisPage + 1)) / mCurPageList.size(), bookByteLength) + "%";
            addReadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setBookMark() {
        try {
            // Refuses a second mark on a page that already has one and returns false, as it does
            // on any error.
            if (isBookMark()) {
                return false;
            } else {
                PageInfoModel pInfo = mCurPageList.get(thisPage);
                // The stored position is the page start, e.g. 5000 - 800 + 1 = 4201;
                // currentTotleByte is kept as well so the start can be rebuilt later from it and
                // the text length.
                int indexStart = pInfo.currentTotleByte - pInfo.currentByte + 1;
                BookMark bookMark = new BookMark();
                bookMark.bookId = bookBaseInfo.bookId;
                if (!TextUtils.isEmpty(pInfo.totlePageContext)) {
                    // Every "null" substring is removed and the text trimmed. Its length is used
                    // later in the offset formula, so changing this cleanup changes which page a
                    // mark maps to.
                    bookMark.bookMarkContent = pInfo.totlePageContext.replace("null", "").trim();
                } else {
                    bookMark.bookMarkContent = "";
                }
                bookMark.chapterId = chapterId;
                bookMark.parentTitle = mCurBookChapter.parentTitle;
                bookMark.childTitle = mCurBookChapter.childTitle;
                bookMark.parentChartId = mCurBookChapter.parentChartId;
                bookMark.nodePostion = mCurBookChapter.nodePostion;
                bookMark.isChapter = mCurBookChapter.isChapter;
                bookMark.bookMarkPostion = indexStart;
                bookMark.currentTotleByte = pInfo.currentTotleByte;
                AppDatabase.getInstance().bookMarkDao().insert(bookMark);
                // Redraws so the ribbon appears at once.
                mPageView.drawCurPage(false);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 当前页码
     *
     * @return int
     */
    public int getThisPage() {
        return thisPage;
    }

    /**
     * 当前章节
     *
     * @return TbBookChapter
     */
    public TbBookChapter getTbBookChapter() {
        return mCurBookChapter;
    }

    /**
     * 当前章节的分页信息
     *
     * @return List
     */
    public List<PageInfoModel> getPageInfoList() {
        return mCurPageList;
    }

    /**
     * 当前页是否有书签
     *
     * @return boolean
     */
    public boolean isBookMark() {
        if (mCurPageList == null)
            return false;
        // Reads the marks stored for this book, chapter, parent chapter and node position, maps
        // each to a page through currentTotleByte - text length + 1, and returns true when any of
        // them lands on thisPage. It queries the database on every call, drawBackground included.
        List<BookMark> lisBookMark = AppDatabase.getInstance().bookMarkDao().getMark(bookBaseInfo.bookId, mCurBookChapter.chapterId, mCurBookChapter.parentChartId, mCurBookChapter.nodePostion);
        if (lisBookMark == null) {
            return false;
        } else {
            for (int i = 0; i < lisBookMark.size(); i++) {
                if (UtilityMeasure.getPageIndex(mCurPageList, (int) (lisBookMark.get(i).currentTotleByte - lisBookMark.get(i).bookMarkContent.length() + 1)) == thisPage) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 当前页的书签，没有时返回null
     *
     * @return BookMark
     */
    public BookMark getCurrentBookMark() {
        if (mCurPageList == null)
            return null;
        PageInfoModel page = mCurPageList.get(thisPage);
        // markIndex is the page holding the current page's start offset; the first mark whose
        // rebuilt offset maps to that same page is returned.
        int thisChartTotleByte = page.currentTotleByte - page.currentByte + 1;
        int markIndex = UtilityMeasure.getPageIndex(mCurPageList, thisChartTotleByte);
        List<BookMark> lisBookMark = AppDatabase.getInstance().bookMarkDao().getMark(bookBaseInfo.bookId, mCurBookChapter.chapterId, mCurBookChapter.parentChartId, mCurBookChapter.nodePostion);
        for (int i = 0; i < lisBookMark.size(); i++) {
            if (markIndex == UtilityMeasure.getPageIndex(mCurPageList, (int) (lisBookMark.get(i).currentTotleByte - lisBookMark.get(i).bookMarkContent.length() + 1))) {
                return lisBookMark.get(i);
            }
        }
        return null;
    }

    public void closeBook() {
        try {
            // Each interrupt sits in its own try so an exception on one still lets the others run.
            if (threadUpdateBookShelf != null) {
                threadUpdateBookShelf.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (threadGetChapterIdList1 != null) {
                threadGetChapterIdList1.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (threadGetChapterIdList2 != null) {
                threadGetChapterIdList2.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (threadInitAutoDownLoad != null) {
                threadInitAutoDownLoad.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (threadSaveNowReadBook != null) {
                threadSaveNowReadBook.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getMarginHeight() {
        // Top and bottom margin in pixels, the same value drawContent adds above the first line
        // outside scroll mode.
        return mMarginHeight;
    }

}
