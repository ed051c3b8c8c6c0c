/*
 * Runs a book reading screen. It takes a book descriptor and a starting chapter from the launch
 * intent and builds a page loader on the page view. It also wires up the bottom settings panel, a
 * chapter drawer and a bookmark drawer. Whether a chapter may be opened depends on the purchase
 * flag in the local bookshelf table and on the chapter's is_free value; a blocked chapter brings
 * up a purchase prompt, which posts an order request and then opens a payment screen. Chapter
 * lists, bookmarks and read history are read from the local database each time they are needed.
 * Battery and minute broadcasts are forwarded to the page loader, which is created in initData and
 * used by nearly every listener and callback.
 */
package com.talvoria.reader.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.bookshop.BookPayOrderActivity;
import com.talvoria.mode.BooksureOrderResponse;
import com.talvoria.reader.adapter.BookMarkAdapter;
import com.talvoria.reader.adapter.ReaderChartExpandleAdapter;
import com.talvoria.reader.db.AppDatabase;
import com.talvoria.reader.db.tb.BookMark;
import com.talvoria.reader.db.tb.TbBookChapter;
import com.talvoria.reader.db.tb.TbBookShelf;
import com.talvoria.reader.db.tb.TbReadHistory;
import com.talvoria.reader.model.BookBaseInfo;
import com.talvoria.reader.model.FirstNode;
import com.talvoria.reader.model.ReadSettingInfo;
import com.talvoria.reader.prefs.EditSharedPreferences;
import com.talvoria.reader.utils.Utility;
import com.talvoria.reader.utils.UtilityReadInfo;
import com.talvoria.reader.utils.UtilitySecurity;
import com.talvoria.reader.widget.BottomDialog;
import com.talvoria.reader.widget.MyDrawableLayout;
import com.talvoria.reader.widget.page.DetailOperationView;
import com.talvoria.reader.widget.page.IPagerLoader;
import com.talvoria.reader.widget.page.PageLoader;
import com.talvoria.reader.widget.page.PageView;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.TextRemindDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 阅读器Activity
 */
public class ReaderActivity extends BaseActivity implements IPagerLoader, DetailOperationView.IDetailOperationView {

    private static final String TAG = "ReaderActivity";
    @BindView(R.id.pvDiContent)
    PageView pvDiContent;
    @BindView(R.id.dovDiOperation)
    DetailOperationView dovDiOperation;
    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.ll_back)
    protected LinearLayout ll_back;
    @BindView(R.id.iv_rightimg)
    protected ImageView ivRightimg;
    @BindView(R.id.iv_aec)
    protected ImageView ivSec;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.rl_title)
    protected CardView rl_title;
    @BindView(R.id.ll_rightimg)
    protected LinearLayout ll_rightimg;
    @BindView(R.id.drawerLayout)
    protected MyDrawableLayout drawerLayout;
    @BindView(R.id.lvChartList)
    ExpandableListView lvChartList;
    @BindView(R.id.rvCharptList)
    RecyclerView rvCharptList;
    @BindView(R.id.ll_chartList)
    protected LinearLayout llChartList;
    @BindView(R.id.ll_bookMarks)
    protected LinearLayout llBookMarks;
    @BindView(R.id.ivGuide)
    ImageView ivGuide;
    @BindView(R.id.tvChartTitle)
    TextView tvChartTitle;
    @BindView(R.id.tvBookMarkTitle)
    TextView tvBookMarkTitle;
    @BindView(R.id.rvBookMark)
    RecyclerView rvBookMark;
    private BaseQuickAdapter<TbBookChapter, BaseViewHolder> adapterCharpt;//章节菜单适配器
    /**
     * Set only when the chapter drawer uses the grouped expandable list. Elsewhere, a non-null
     * value is the test for grouped handling versus the flat adapterCharpt.
     */
    private ReaderChartExpandleAdapter adapter;//章节菜单适配器
    private BookBaseInfo bookBaseInfo;
    /**
     * Read in initData with a fallback of 1 when the extra is absent. The getIntent helpers always
     * write the extra, so the fallback only covers intents built some other way.
     */
    private long chapterId;//传入的ChapterId
    private PageLoader mPageLoader;
    private static final String EXTRA_MODEL_BOOKBASEINFO = "BookBaseInfo";//bookBaseInfo
    private static final String EXTRA_LONG_CHAPTERID = "chapterId";
    private TextRemindDialog remindDialog;
    /**
     * Refreshed from the read settings each time a drawer opens. The flat chapter rows read it
     * while binding to pick text and divider colours.
     */
    private boolean isLight = true;
    /**
     * Group nodes behind the expandable list. Each node's selected flag mirrors whether its group
     * is expanded, and getNodeChartDataList carries these flags over by parent id when it rebuilds
     * the list.
     */
    private ArrayList<FirstNode> res;
    /**
     * The last animation started by each helper is kept so the next call can cancel it first and
     * onDestroy can cancel it too.
     */
    private Animation hideAnimation;
    private Animation showAnimation;
    private BookMarkAdapter bookMarkAdapter;
    private BottomDialog bottomDialog;
    private Dialog guiderDialog;
    /**
     * True while the chapter drawer is in ascending order. The sort icon's click handler flips it
     * after reloading the list in the other direction.
     */
    private boolean nomalOrder = true;

    public ReaderActivity() {
    }

    /**
     * 传递BookBaseInfo
     *
     * @param context      context
     * @param bookBaseInfo bookBaseInfo
     * @return Intent
     */
    public static Intent getIntent(Context context, BookBaseInfo bookBaseInfo, long chapterId) {
        // The book info extra is added only when non-null. A missing book makes initData show a
        // toast and finish the screen.
        Intent intent = new Intent(context, ReaderActivity.class);
        if (bookBaseInfo != null) {
            intent.putExtra(EXTRA_MODEL_BOOKBASEINFO, bookBaseInfo);
        }
        intent.putExtra(EXTRA_LONG_CHAPTERID, chapterId);
        return intent;
    }

    /**
     * BookBaseInfo 传递 chapterId 默认0
     *
     * @param context      context
     * @param bookBaseInfo bookBaseInfo
     * @return Intent
     */
    public static Intent getIntent(Context context, BookBaseInfo bookBaseInfo) {
        // Writes chapter id 0 explicitly, so the fallback of 1 in initData does not apply to
        // intents built here.
        return getIntent(context, bookBaseInfo, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar's visibility doubles as the flag for whether the operation menus are
        // showing. showOrHideOperation and the page view's onTouch both test it.
        rl_title.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int setContent() {
        return R.layout.activity_reader;
    }


    @Override
    protected void initData() {
        // The status bar is coloured and then hidden for full-screen reading.
        // setStatusAndTitleColor(true) shows it again while the menus are open.
        ImmersionBar.with(this).statusBarColor(R.color.read_bg_light).titleBar(R.id.rl_title).init();
        ImmersionBar.hideStatusBar(getWindow());
        drawerLayout.setView(llBookMarks, llChartList);
        // Both drawers are locked closed so swipes reach the page view. They open only through
        // openDrawer in openChartList and openBookMarks.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁用拖动事件
        dovDiOperation.setVisibility(View.GONE);
        UtilitySecurity.resetVisibility(dovDiOperation, false);
        bookBaseInfo = (BookBaseInfo) UtilitySecurity.getExtrasSerializable(getIntent(), EXTRA_MODEL_BOOKBASEINFO);
        // The chapter id must be read before initPageLoader, which passes it to the page view to
        // pick the first chapter shown.
        chapterId = UtilitySecurity.getExtrasLong(getIntent(), EXTRA_LONG_CHAPTERID, 1);
        // Returning here leaves mPageLoader null. onDestroy relies on that to skip unregistering
        // the receiver and closing the book.
        if (bookBaseInfo == null || TextUtils.isEmpty(bookBaseInfo.bookId)) {//如果数据错误,直接关闭当前页面
            showToast("数据未知");
            finish();
            return;
        }
        // The theme is applied before the loader is built. The receiver is registered only on this
        // path, matching the mPageLoader check in onDestroy.
        initReaderGuide();
        ll_rightimg.setVisibility(View.VISIBLE);
        tv_title.setText(bookBaseInfo.title);
        //初始化默认样式
        initDefaultStyle();
        initPageLoader();
        registerReceiver();
        initChartList();
        initBookMarks();
    }

    private void initReaderGuide() {
        // The guide overlay stays visible on each launch until it is tapped once. The tap stores
        // the flag that hides it from then on.
        if (!SharePrefenceUtils.with(App.CONTEXT).readBoolean("reader_guide", false)) {
            ivGuide.setVisibility(View.VISIBLE);
        } else {
            ivGuide.setVisibility(View.GONE);
        }
        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivGuide.setVisibility(View.GONE);
                SharePrefenceUtils.with(App.getInstance()).writeBoolean("reader_guide", true);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A book already marked as bought skips the lookup. Otherwise the bookshelf table is read
        // again on every start, so a purchase recorded there while away enables the seek bar when
        // the screen returns.
        if (bookBaseInfo.isBuyed == 1) {
            return;
        }
        TbBookShelf entity = AppDatabase.getInstance().tbBookShelf().getEntity(bookBaseInfo.bookId);
        if (entity != null && entity.isBuyed == 1) {
            bookBaseInfo.isBuyed = 1;
            dovDiOperation.setSeekBarEnable(true);
        } else {
            dovDiOperation.setSeekBarEnable(false);
        }
    }

    private void initBookMarks() {
        rvBookMark.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty. openBookMarks fills it with the display list built by getBookMarkList.
        rvBookMark.setAdapter(bookMarkAdapter = new BookMarkAdapter(new ArrayList<>(), this));
        bookMarkAdapter.addChildClickViewIds(R.id.iv_delete);
        bookMarkAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // The adapter holds the copies made by getBookMarkList, so the chapter id and
                // position read here belong to the stored bookmark that the tapped row was copied
                // from.
                BookMark bookMark = (BookMark) baseQuickAdapter.getData().get(i);
                bottomDialog = new BottomDialog(ReaderActivity.this, new BottomDialog.CallBackListener() {
                    @Override
                    public void delete() {
                        // The mark is deleted by book, chapter and position. The drawer list is
                        // then rebuilt from the database and the current page redrawn, so both
                        // views drop the mark.
                        AppDatabase.getInstance().bookMarkDao().deleteBookMark(bookBaseInfo.bookId, bookMark.chapterId, bookMark.bookMarkPostion);
                        bookMarkAdapter.replaceData(getBookMarkList(AppDatabase.getInstance().bookMarkDao().getNodeMarkList(bookBaseInfo.bookId)));
                        mPageLoader.mPageView.drawCurPage(true);
                        bottomDialog.dismiss();

                    }

                    @Override
                    public void cancle() {
                        bottomDialog.dismiss();
                    }
                });
                bottomDialog.show();
            }
        });
        bookMarkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                BookMark bookMark = (BookMark) baseQuickAdapter.getData().get(i);
                // View types 0 and 2 are ignored. getBookMarkList gives types 0 and 2 to the
                // heading rows it inserts and type 1 to each real mark, so only type 1 rows jump
                // to a position.
                if (baseQuickAdapter.getItemViewType(i) == 0 || baseQuickAdapter.getItemViewType(i) == 2) {
                    return;
                }
                drawerLayout.closeDrawer(llBookMarks);
                mPageLoader.openBookmarkPostion(bookMark);
            }
        });
    }

    private void initChartList() {
        // The loop ends with the flag true as soon as any row has isChapter 1, and false if none
        // does. For example, rows 0,0,1 set it false, false, then true and stop.
        boolean isAllChart = true;
        List<TbBookChapter> bookChartList = AppDatabase.getInstance().ChapterDao().getListByBookIdParentIdOrderByAsc(bookBaseInfo.bookId);
        for (int i = 0; i < bookChartList.size(); i++) {
            if (bookChartList.get(i).isChapter == 1) {
                isAllChart = true;
                break;
            } else {
                isAllChart = false;
            }
        }
        // The grouped list is used only for a non-empty list with at least one isChapter row. An
        // empty list keeps the flag true but still falls through to the flat list.
        if (bookChartList.size() > 0 && isAllChart) {
            lvChartList.setVisibility(View.VISIBLE);
            rvCharptList.setVisibility(View.GONE);
            res = getNodeChartDataList(bookChartList);
            lvChartList.setGroupIndicator(null);
            lvChartList.setAdapter(adapter = new ReaderChartExpandleAdapter(this, bookBaseInfo.isBuyed, res, bookBaseInfo));
            lvChartList.setDivider(null);
            // Expansion is copied into the node's selected flag. This lets getNodeChartDataList
            // and scrollToNodeChartPostion restore the open groups after the list is rebuilt or
            // reordered.
            lvChartList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    res.get(groupPosition).setSelected(true);
                }

            });

            lvChartList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    res.get(groupPosition).setSelected(false);
                }
            });

            lvChartList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // A chapter opens when the bookshelf entry's isBuyed is non-zero or the
                    // chapter's is_free is not 1. Otherwise, including when the chapter row is
                    // missing, the purchase dialog is shown instead; either way the drawer closes.
                    TbBookShelf entity = AppDatabase.getInstance().tbBookShelf().getEntity(bookBaseInfo.bookId);
                    long chapterId = res.get(groupPosition).getChildNode().get(childPosition).chapterId;
                    TbBookChapter chapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, chapterId);
                    if ((entity != null && entity.isBuyed != 0) || (chapter != null && chapter.is_free != 1)) {
                        mPageLoader.openChapter(chapterId);
                        drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        showDialog();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // Returning true marks the child click as handled.
                    return true;
                }
            });
        } else {
            lvChartList.setVisibility(View.GONE);
            rvCharptList.setVisibility(View.VISIBLE);
            rvCharptList.setLayoutManager(new LinearLayoutManager(this));
            rvCharptList.setAdapter(adapterCharpt = new BaseQuickAdapter<TbBookChapter, BaseViewHolder>(R.layout.item_reader_chartlist, bookChartList) {
                @Override
                protected void convert(@NonNull BaseViewHolder baseViewHolder, TbBookChapter tbBookChapter) {
                    // Flat rows show the parent title. The highlight check below queries the read
                    // history on every bind.
                    baseViewHolder.setText(R.id.tv_title, tbBookChapter.parentTitle);
                    Utility.setChartListTextColor(baseViewHolder.getView(R.id.tv_title), isLight, App.getInstance(), bookBaseInfo.isBuyed, tbBookChapter.is_free);
                    if (isLight) {
                        baseViewHolder.setBackgroundColor(R.id.divide, getResources().getColor(R.color.read_divide_line_light));
                    } else {
                        baseViewHolder.setBackgroundColor(R.id.divide, getResources().getColor(R.color.read_divide_line_dark));
                    }
                    TbReadHistory entity = AppDatabase.getInstance().ReadHistoryDao().getEntity(tbBookChapter.bookId);
                    // The row of the last-read chapter is coloured orange. This overrides whatever
                    // colour Utility.setChartListTextColor applied just above.
                    if (entity != null && entity.chapterId == tbBookChapter.chapterId) {
                        baseViewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.orange));
                    }
                }
            });
            adapterCharpt.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    long chapterId = adapterCharpt.getData().get(i).chapterId;
                    List<TbBookChapter> chapterList = AppDatabase.getInstance().ChapterDao().getChapterList(bookBaseInfo.bookId);
                    // Taps at positions at or beyond the size of getChapterList are ignored.
                    if (i >= chapterList.size()) {
                        return;
                    }
                    TbBookShelf entity = AppDatabase.getInstance().tbBookShelf().getEntity(bookBaseInfo.bookId);
                    TbBookChapter chapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, chapterId);
                    // Same gate as in the grouped list: open when bought or when is_free is not 1,
                    // else prompt for purchase. This path also hides the operation menus.
                    if ((entity != null && entity.isBuyed != 0) || (chapter != null && chapter.is_free != 1)) {
                        mPageLoader.openChapter(chapterList.get(i).chapterId);
                        drawerLayout.closeDrawer(Gravity.START);
                        hideOperation();
                    } else {
                        showDialog();
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                }
            });

        }
    }

    /**
     * Builds groups from a flat chapter list. A row with nodePostion 0 starts a new child list,
     * every row is appended to the current one, and a row whose nodePostion equals nodeSize - 1
     * closes the group into a FirstNode using that row's parent id, title and is_free. For
     * example, positions (0,1,2 of size 3) then (0,1 of size 2) give two groups of three and two
     * rows. Rows after the last closing row form no group and are dropped.
     */
    private ArrayList<FirstNode> getNodeChartDataList(List<TbBookChapter> bookChartList) {
        ArrayList<FirstNode> nodeList = new ArrayList<>();
        List<TbBookChapter> childList = new ArrayList<>();
        for (int i = 0; i < bookChartList.size(); i++) {
            if (bookChartList.get(i).nodePostion == 0) {
                childList = new ArrayList<>();
            }
            childList.add(bookChartList.get(i));
            if ((bookChartList.get(i).nodeSize - 1) == bookChartList.get(i).nodePostion) {
                FirstNode firstNode = new FirstNode(bookChartList.get(i).parentChartId, bookChartList.get(i).parentTitle, bookChartList.get(i).is_free, false, childList);
                nodeList.add(firstNode);
                // Reads the old res before the caller replaces its contents. A group keeps its
                // expanded state only if the old group with the same parent id was selected.
                if (res != null) {
                    for (int j = 0; j < res.size(); j++) {//保留之前已展开分组的展开状态
                        if (res.get(j).getParentId() == bookChartList.get(i).parentChartId) {
                            if (res.get(j).isSelected()) {
                                firstNode.setSelected(true);
                                break;
                            }
                        }
                    }

                }

            }
        }
        return nodeList;

    }


    /**
     * 初始化默认样式
     */
    private void initDefaultStyle() {
        // All four views must be bound. Otherwise the method does nothing.
        if (dovDiOperation == null || ivRightimg == null || llChartList == null || llBookMarks == null) {
            return;
        }
        // lightType 1 selects the light theme; any other value selects night. The settings view
        // receives theme code 1 or 2 to match.
        if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {//点击白昼模式
            dovDiOperation.setTheme(1);//白昼
            ivRightimg.setImageResource(R.mipmap.iv_notebook_light);
            llChartList.setBackgroundColor(getResources().getColor(R.color.read_bg_light));
            llBookMarks.setBackgroundColor(getResources().getColor(R.color.read_bg_light));
        } else {//点击夜间模式
            dovDiOperation.setTheme(2);//夜间
            ivRightimg.setImageResource(R.mipmap.iv_notebook_night);
            llChartList.setBackgroundColor(getResources().getColor(R.color.read_bg_night));
            llBookMarks.setBackgroundColor(getResources().getColor(R.color.read_bg_night));
        }
    }

    /**
     * 注册广播监听器
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Battery broadcasts pass the raw level extra, or 0 if absent, to the loader. Minute ticks
        // ask it to redraw the time. Both are dropped while the loader is null.
        @Override
        public void onReceive(Context context, Intent intent) {
            //监听电池
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                if (mPageLoader != null) {
                    mPageLoader.updateBattery(level);
                }
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {//监听分钟变化
                if (mPageLoader != null) {
                    mPageLoader.updateTime();
                }
            }
        }
    };

    /**
     * 注册广播接收者
     */
    private void registerReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            // The overload that takes flags exists from API 26 up; older devices use the
            // two-argument form. Any exception during registration is printed and swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mReceiver, filter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载数据
     */
    private void initPageLoader() {
        // Pages are drawn on a software layer only on API levels 11 to 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 //API < 18
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pvDiContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //初始化对象,配置属性
        mPageLoader = pvDiContent.getPageLoader(bookBaseInfo, chapterId);
        mPageLoader.setActivity(this);
        mPageLoader.setListener(this);
        //加载数据并且显示
        mPageLoader.dataInitSuccess();
    }

    @Override
    protected void setListener() {
        dovDiOperation.setListener(this);//设置阅读器配置Listener
        dovDiOperation.initListener();//为配置Views添加一些必要的监听
        dovDiOperation.setData(bookBaseInfo);
        pvDiContent.setTouchListener(new PageView.TouchListener() {//PageView部分点击操作的监听

            @Override
            public boolean onTouch() {//判断点击事件返回值,为false时不拦截PageView的点击事件
                // While the menus are shown, a touch only hides them and returns false. Otherwise
                // it returns true.
                if (rl_title.getVisibility() == View.VISIBLE) {//当底层菜单是显示的时候,所有操作都会取消
                    setStatusAndTitleColor(false);
                    hideOperation();
                    return false;
                }
                return true;
            }

            @Override
            public void center() {
                showOrHideOperation();
            }

            @Override
            public boolean allowNextPage() {
                // Page turning is allowed when canNext() says so. If not, the purchase dialog is
                // created on first need (showDialog also shows it), shown if hidden, and false
                // blocks the turn.
                if (canNext()) {
                    return canNext();
                }
                if (remindDialog == null) {
                    showDialog();
                }
                if (!remindDialog.isShowing()) {
                    remindDialog.show();
                }
                return false;
            }

            @Override
            public boolean allowPrePage() {
                // Turning back is never blocked, since earlier pages need no purchase check.
                return true;

            }

            @Override
            public void prePage() {

            }

            @Override
            public void nextPage() {
            }

            @Override
            public void cancel() {

            }


        });
        ll_rightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 200 ms of the last one are ignored.
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                // Toggles the bookmark for the current page. An existing mark is deleted by the
                // current bookmark's chapter and position, then the page is redrawn; otherwise the
                // loader adds a mark.
                if (mPageLoader.isBookMark()) {
                    setMarkStatus(false);
                    AppDatabase.getInstance().bookMarkDao().deleteBookMark(bookBaseInfo.bookId, mPageLoader.getCurrentBookMark().chapterId, mPageLoader.getCurrentBookMark().bookMarkPostion);
                    mPageLoader.mPageView.drawCurPage(false);
                } else {
                    mPageLoader.setBookMark();
                    setMarkStatus(true);

                }

            }
        });

        ivSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClickTime(200)) {
                    return;
                }
                // The icon is set from the order before the flip, so it ends up showing the order
                // in effect after the tap.
                setSortOrderImage(nomalOrder);
                if (nomalOrder) {//正序 点击 变倒序
                    // The list is reloaded from the database in the new direction rather than
                    // reversed in memory.
                    List<TbBookChapter> bookChartList = AppDatabase.getInstance().ChapterDao().getListByBookIdParentIdOrderByDesc(bookBaseInfo.bookId);
                    setOrderList(bookChartList);
                    nomalOrder = false;
                } else {
                    List<TbBookChapter> bookChartList = AppDatabase.getInstance().ChapterDao().getListByBookIdParentIdOrderByAsc(bookBaseInfo.bookId);
                    setOrderList(bookChartList);
                    nomalOrder = true;
                }
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Hides the status bar again after either drawer closes, keeping the reading view
                // full-screen.
                ImmersionBar.hideStatusBar(getWindow());
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    private void setOrderList(List<TbBookChapter> bookChartList) {
        // Only the first row's isChapter value decides the path here, unlike initChartList, which
        // checks every row. In the grouped path the new groups are built before res is cleared, so
        // expanded flags carry over.
        if (bookChartList.size() > 0 && bookChartList.get(0).isChapter == 1) {
            ArrayList<FirstNode> nodeChartDataList = getNodeChartDataList(bookChartList);
            if (adapter != null) {
                res.clear();
                // res is cleared and refilled rather than replaced, keeping the same list object
                // that was handed to the adapter.
                res.addAll(nodeChartDataList);
                adapter.notifyDataSetChanged();
                scrollToNodeChartPostion();
            }
        } else {
            // In flat mode the adapter's data is swapped for the reordered list. The drawer then
            // scrolls back to the last-read chapter.
            if (adapterCharpt != null) {
                adapterCharpt.replaceData(bookChartList);
                scrollToChartPostion();
            }
        }
    }

    /**
     * 设置 正序 倒序 图标
     */
    private void setSortOrderImage(boolean nomalOrder) {
        // An argument of true gives a descending icon and false an ascending one, in the light or
        // night version according to lightType. Both callers pass the value that makes the icon
        // match the order currently shown.
        if (nomalOrder) {//正序时,点击后图标变成降序的图标
            if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
                ivSec.setImageResource(R.mipmap.iv_read_desc_light);
            } else {
                ivSec.setImageResource(R.mipmap.iv_read_desc_night);
            }
        } else {//倒序时,点击后图标变成升序的图标
            if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
                ivSec.setImageResource(R.mipmap.iv_read_asc_light);
            } else {
                ivSec.setImageResource(R.mipmap.iv_read_asc_night);
            }
        }

    }

    private void showDialog() {
        // Each call builds and shows a new dialog and replaces the field. The confirm button is
        // labelled 取消 and only dismisses; the cancel button is labelled 购买 and starts the order
        // request.
        remindDialog = new TextRemindDialog.Builder(this).setConfiredText("取消").setCancleText("购买")
                .setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getOrderData();
                        remindDialog.dismiss();
                    }
                }).setConfiredListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        remindDialog.dismiss();
                    }
                }).setContextTitle("请购买完整版以继续阅读").build();
        remindDialog.show();
    }


    public void getOrderData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getUserId_2());
        params.put("book_id", bookBaseInfo.bookId);

        // The signature is computed over the map while it holds only user_id and book_id, and is
        // then added as its own parameter.
        params.put("sign", SignUtil.sign(params, this));
        PostRequest stringPostRequest = OkGo.post(Url.ORDER_CONFIRM_ONE).params(params);
        stringPostRequest.execute(new DialogCallback(this, loadingDialog) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                BooksureOrderResponse booksureOrderResponse = GsonFactory.getSingletonGson().fromJson(s, BooksureOrderResponse.class);
                // On status 1 the order id from the response is passed as a string to the payment
                // screen. Any other status does nothing beyond dismissing the loading dialog.
                if (booksureOrderResponse.status == 1) {
                    Intent intent = new Intent(ReaderActivity.this, BookPayOrderActivity.class);
                    intent.putExtra("order_id", String.valueOf(booksureOrderResponse.data.order.id));
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Returns true when the book is bought, when the next chapter row is missing or its is_free is
     * not 1, or when the current page is not the last. For example, with 10 pages and getThisPage
     * at 9, a blocked next chapter yields false.
     */
    private boolean canNext() {
        TbBookShelf entity = AppDatabase.getInstance().tbBookShelf().getEntity(bookBaseInfo.bookId);
        if (entity != null && entity.isBuyed == 1) {
            return true;
        }
        long nextChapterId = mPageLoader.getNextChapterId();
        TbBookChapter chapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, nextChapterId);
        if (chapter == null || chapter.is_free != 1) {
            return true;
        }
        if (mPageLoader.getPageInfoList().size() - 1 != mPageLoader.getThisPage()) {
            return true;
        }
        return false;
    }


    /**
     * 底层菜单显示或隐藏
     */
    private void showOrHideOperation() {
        // The title bar's visibility decides between hiding and showing. Showing reveals the
        // status bar, slides both bars in and syncs the progress display.
        if (rl_title.getVisibility() == View.VISIBLE) {//如果显示的
            hideOperation();//隐藏
        } else {//如果是隐藏的
            setStatusAndTitleColor(true);
            showAnimation(R.anim.slide_top_in, rl_title);//显示顶部栏
            UtilitySecurity.resetVisibility(dovDiOperation, true);//显示底部操作栏
            showAnimation(R.anim.slide_bottom_in, dovDiOperation);
            dovDiOperation.setCurProcess();
        }
    }

    /**
     * Applies the light or night colours to the title bar, back icon, both drawers and their
     * titles. When isShow is true, the status bar is recoloured with matching font darkness and
     * shown; when false, it is hidden.
     */
    public void setStatusAndTitleColor(boolean isShow) {
        if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
            rl_title.setBackgroundColor(getResources().getColor(R.color.read_bg_light));
            iv_back.setImageResource(R.drawable.ic_left);
            llChartList.setBackgroundColor(getResources().getColor(R.color.read_bg_light));
            llBookMarks.setBackgroundColor(getResources().getColor(R.color.read_bg_light));
            tvChartTitle.setTextColor(getResources().getColor(R.color.read_font_light));
            tv_title.setTextColor(getResources().getColor(R.color.read_font_light));
            if (isShow) {
                ImmersionBar.with(this).statusBarColor(R.color.read_bg_light).statusBarDarkFont(true).init();
                ImmersionBar.showStatusBar(getWindow());
            } else {
                ImmersionBar.hideStatusBar(getWindow());
            }
        } else {
            rl_title.setBackgroundColor(getResources().getColor(R.color.read_bg_night));
            iv_back.setImageResource(R.drawable.iv_read_back_dark);
            llChartList.setBackgroundColor(getResources().getColor(R.color.read_bg_night));
            llBookMarks.setBackgroundColor(getResources().getColor(R.color.read_bg_night));
            tvChartTitle.setTextColor(getResources().getColor(R.color.read_font_night));
            tv_title.setTextColor(getResources().getColor(R.color.read_font_night));
            if (isShow) {
                ImmersionBar.with(this).statusBarColor(R.color.read_bg_night).statusBarDarkFont(false).init();
                ImmersionBar.showStatusBar(getWindow());
            } else {
                ImmersionBar.hideStatusBar(getWindow());
            }

        }

    }


    /**
     * 隐藏操作的底层菜单
     */
    private void hideOperation() {
        try {
            // Sub-menus are closed before the bars slide out. Any exception is printed and
            // ignored.
            dovDiOperation.hideAllMenuContent();
            hideAnimation(R.anim.slide_top_out, rl_title);
            hideAnimation(R.anim.slide_bottom_out, dovDiOperation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示动画
     */
    private void showAnimation(int animResId, View view) {
        // A previous show animation is cancelled before a new one starts. Visibility is set before
        // the animation runs, so the final state does not depend on the animation ending; the
        // listener methods are empty.
        if (showAnimation != null) {
            showAnimation.cancel();
        }
        showAnimation = AnimationUtils.loadAnimation(this, animResId);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        UtilitySecurity.resetVisibility(view, true);
        view.startAnimation(showAnimation);
    }

    /**
     * 隐藏动画
     */
    private void hideAnimation(int animResId, View view) {
        // The hide helper mirrors the show helper: it cancels the previous hide animation, marks
        // the view hidden, then plays the slide-out.
        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
        hideAnimation = AnimationUtils.loadAnimation(this, animResId);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        UtilitySecurity.resetVisibility(view, false);
        view.startAnimation(hideAnimation);
    }


    @Override
    public void isBookMark(boolean isMark) {
        // Loader callback reporting whether the current page is bookmarked. It only updates the
        // bookmark icon.
        setMarkStatus(isMark);
    }

    /**
     * A marked page shows the delete icon in both themes. An unmarked page shows the light or
     * night notebook icon.
     */
    private void setMarkStatus(boolean isMark) {
        if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
            if (isMark) {
                ivRightimg.setImageResource(R.mipmap.iv_notebook_delete);
            } else {
                ivRightimg.setImageResource(R.mipmap.iv_notebook_light);
            }
        } else {
            if (isMark) {
                ivRightimg.setImageResource(R.mipmap.iv_notebook_delete);
            } else {
                ivRightimg.setImageResource(R.mipmap.iv_notebook_night);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both the receiver and the book are released only when the loader exists, which is the
        // case once initData has passed its book check.
        if (mPageLoader != null) {
            unregisterReceiver(mReceiver);
            mPageLoader.closeBook();
        }
        if (guiderDialog != null) {
            guiderDialog.dismiss();
        }
        if (showAnimation != null)
            showAnimation.cancel();
        if (hideAnimation != null)
            hideAnimation.cancel();

        super.onDestroy();
    }

    /**
     * @param newData 获取最新的设置对象
     */

    @Override
    public void onDetailOperationViewChange(ReadSettingInfo newData) {
        // Compares against the stored settings and applies only the first difference found,
        // checked in the order light type, font size, page animation. A page animation change also
        // hides the menus.
        if (newData == null) {
            return;
        }
        try {
            setStatusAndTitleColor(true);
            if (EditSharedPreferences.getReadSettingInfo().lightType != newData.lightType) {
                mPageLoader.resetBgColor(newData);
            } else if (EditSharedPreferences.getReadSettingInfo().frontSize != newData.frontSize) {
                mPageLoader.resetFrontSize(newData);
            } else if (EditSharedPreferences.getReadSettingInfo().pageAnimType != newData.pageAnimType) {
                mPageLoader.resetPageMode(newData);
                hideOperation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seek(int curPos, int maxPos) {//滑动时改变 title提示
        // The slider position is used as an index into getChapterList. Rows with isChapter 1 show
        // their child title and others their parent title; positions past the end are ignored.
        List<TbBookChapter> chapterList = AppDatabase.getInstance().ChapterDao().getChapterList(bookBaseInfo.bookId);
        if (curPos >= chapterList.size()) {
            return;
        }
        String text = null;
        if (chapterList.get(curPos).isChapter == 1) {
            text = chapterList.get(curPos).childTitle;
        } else {
            text = chapterList.get(curPos).parentTitle;
        }
        dovDiOperation.setRemindText(text);
    }

    @Override
    public void seekTo(int curPos) {//滑动结束后 跳转
        // When dragging ends, the chapter at the same list index is opened. Out-of-range positions
        // are ignored.
        List<TbBookChapter> chapterList = AppDatabase.getInstance().ChapterDao().getChapterList(bookBaseInfo.bookId);
        if (curPos >= chapterList.size()) {
            return;
        }
        mPageLoader.openChapter(chapterList.get(curPos).chapterId);
    }

    @Override
    public void onTurnPage() {

    }

    @Override
    public void onNextChapter() {
        // A next id of 0 means there is no next chapter. A missing chapter row also stops here.
        if (mPageLoader.getNextChapterId() == 0) {
            return;
        }
        long nextChapterId = mPageLoader.getNextChapterId();
        TbBookChapter chapter = AppDatabase.getInstance().ChapterDao().getEntity(bookBaseInfo.bookId, nextChapterId);
        if (chapter == null) {
            return;
        }
        // Uses bookBaseInfo.isBuyed, which onStart refreshes from the bookshelf table. Unbought
        // books with is_free 1 get the purchase dialog instead of the chapter.
        if (bookBaseInfo.isBuyed == 0 && chapter.is_free == 1) {
            showDialog();
            return;
        }
        dovDiOperation.setSeekTo((int) (mPageLoader.getNextChapterId()));
        mPageLoader.openChapter(mPageLoader.getNextChapterId());

    }

    @Override
    public void onPreChapter() {
        // A negative id means there is no previous chapter; onNextChapter uses 0 for its own
        // no-chapter case.
        if (mPageLoader.getPreChapterId() < 0) {
            return;
        }
        dovDiOperation.setSeekTo((int) (mPageLoader.getPreChapterId()));
        mPageLoader.openChapter(mPageLoader.getPreChapterId());
    }

    @Override
    public void openChartList() {
        // isLight is refreshed before the drawer opens so flat rows bind with the current theme.
        // The sort icon is set to match the current order.
        if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
            isLight = true;
        } else {
            isLight = false;
        }
        setSortOrderImage(!nomalOrder);
        hideOperation();
        drawerLayout.openDrawer(llChartList);
        // A non-null adapter means the grouped list is in use.
        if (adapter != null) {
            scrollToNodeChartPostion();
        } else {
            scrollToChartPostion();
        }
    }

    private void scrollToNodeChartPostion() {
        // Needs a read history entry. The parentChartId is cast to int for comparison with each
        // group's parent id.
        if (AppDatabase.getInstance().ReadHistoryDao().getEntity(bookBaseInfo.bookId) == null) {
            return;
        }
        int parentChartId = (int) AppDatabase.getInstance().ReadHistoryDao().getEntity(bookBaseInfo.bookId).parentChartId;
        // First re-applies each group's stored expanded flag, then expands and selects the group
        // that holds the last-read chapter.
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i).isSelected()) {
                lvChartList.expandGroup(i);
            } else {
                lvChartList.collapseGroup(i);
            }
            if (res.get(i).getParentId() == parentChartId) {
                lvChartList.expandGroup(i);
                lvChartList.setSelectedGroup(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void scrollToChartPostion() {
        if (AppDatabase.getInstance().ReadHistoryDao().getEntity(bookBaseInfo.bookId) == null) {
            return;
        }
        // Every flat row whose parent id matches the history is scrolled to in turn, so the last
        // match in the list is where the view ends up.
        int parentChartId = (int) AppDatabase.getInstance().ReadHistoryDao().getEntity(bookBaseInfo.bookId).parentChartId;
        for (int i = 0; i < adapterCharpt.getData().size(); i++) {
            if (adapterCharpt.getData().get(i).parentChartId == parentChartId) {
                adapterCharpt.notifyDataSetChanged();
                rvCharptList.scrollToPosition(i);
            }
        }
    }

    @Override
    public void openBookMarks() {
        if (UtilityReadInfo.getReadSettingInfo().lightType == 1) {
            isLight = true;
            tvBookMarkTitle.setTextColor(getResources().getColor(R.color.read_font_light));
        } else {
            tvBookMarkTitle.setTextColor(getResources().getColor(R.color.read_font_night));
            isLight = false;
        }
        hideOperation();
        drawerLayout.openDrawer(llBookMarks);
        // Bookmarks are reloaded from the database each time the drawer opens, then converted into
        // the display list.
        List<BookMark> nodeMarkList = AppDatabase.getInstance().bookMarkDao().getNodeMarkList(bookBaseInfo.bookId);
        bookMarkAdapter.replaceData(getBookMarkList(nodeMarkList));
    }


    /**
     * Builds the drawer list from marks that are expected to be grouped by parent. A type 0
     * heading precedes the first mark of each parent, a type 2 row precedes a mark whose
     * nodePostion differs from the previous one under the same parent, and every mark adds a type
     * 1 row. For example, A(p1,n0), B(p1,n0), C(p1,n1), D(p2,n0) give 0A, 1A, 1B, 2C, 1C, 0D, 1D.
     */
    public List<BookMark> getBookMarkList(List<BookMark> nodeMarkList) {
        List<BookMark> bookMarkList = new ArrayList<>();
        for (int i = 0; i < nodeMarkList.size(); i++) {
            if (i == 0) {
                bookMarkList.add(getBookMark(0, nodeMarkList.get(i)));
                bookMarkList.add(getBookMark(1, nodeMarkList.get(i)));
            } else if (nodeMarkList.get(i).parentChartId == nodeMarkList.get(i - 1).parentChartId) {
                if (nodeMarkList.get(i).nodePostion != nodeMarkList.get(i - 1).nodePostion) {//判断是否为同一段落的chapter
                    bookMarkList.add(getBookMark(2, nodeMarkList.get(i)));
                }
                bookMarkList.add(getBookMark(1, nodeMarkList.get(i)));
            } else {
                bookMarkList.add(getBookMark(0, nodeMarkList.get(i)));
                bookMarkList.add(getBookMark(1, nodeMarkList.get(i)));
            }
        }
        return bookMarkList;
    }

    /**
     * Copies the listed fields into a new object with the given type. This lets one stored mark
     * appear both as a heading and as a row without the two sharing a type.
     */
    private BookMark getBookMark(int type, BookMark source) {
        BookMark bookMark = new BookMark();
        bookMark.setType(type);
        bookMark.bookId = source.bookId;
        bookMark.chapterId = source.chapterId;
        bookMark.bookMarkPostion = source.bookMarkPostion;
        bookMark.currentTotleByte = source.currentTotleByte;
        bookMark.bookMarkContent = source.bookMarkContent;
        bookMark.isChapter = source.isChapter;
        bookMark.parentChartId = source.parentChartId;
        bookMark.nodePostion = source.nodePostion;
        bookMark.parentTitle = source.parentTitle;
        bookMark.parentFileName = source.parentFileName;
        bookMark.childFileName = source.childFileName;
        bookMark.childTitle = source.childTitle;
        return bookMark;

    }

    @Override
    public boolean getUseImmersionBar() {
        // Returns false; this screen sets up its own status bar in initData and
        // setStatusAndTitleColor.
        return false;
    }

    /**
     * The chapter-object callbacks are left empty; next and previous chapters are handled by id in
     * the no-argument overloads.
     */
    @Override
    public void onNextChapter(TbBookChapter newBookChapter) {
    }

    @Override
    public void onPreChapter(TbBookChapter newBookChapter) {
    }

    @Override
    public void onSelectChapter(TbBookChapter chapter) {
    }
}
