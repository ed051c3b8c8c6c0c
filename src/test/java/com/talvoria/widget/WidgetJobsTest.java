/*
 * Tests the app's own views on their own, without any server: each test builds a view or adapter
 * on a themed context, drives it with calls, clicks or touch events, and checks visibility,
 * counts, positions or listener callbacks. Views that post work or need a window are put in a
 * FragmentActivity, and the main looper is idled so posted work runs before the check. Small
 * helpers build touch sequences, transcript entries and book categories, and one adapter subclass
 * gives a fixed two-group shape.
 */
package com.talvoria.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talvoria.R;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.widget.expandrecyclrview.ExpandableRecyclerViewAdapter;
import com.talvoria.widget.expandrecyclrview.models.ExpandableGroup;
import com.talvoria.widget.expandrecyclrview.viewholders.ChildViewHolder;
import com.talvoria.widget.expandrecyclrview.viewholders.GroupViewHolder;
import com.talvoria.widget.flowlayout.FlowLayout;
import com.talvoria.widget.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.talvoria.widget.groupadapter.holder.BaseViewHolder;
import com.talvoria.widget.homePage.HomeDivBookCity;
import com.talvoria.widget.homePage.HomeDivClickListener;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.talvoria.widget.lrc.LrcEntry;
import com.talvoria.widget.lrc.LrcView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's own views as the screens use them: the load states, tabs without pages, grouped and
 * expandable lists, single-choice labels, rows of tags and the transcript.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetJobsTest {

    /**
     * Rebuilt before each test with the AppCompat light theme, so views that resolve AppCompat
     * attributes can inflate.
     */
    private Context context;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    /**
     * Walks a load layout through error, loading and success, and checks that the bound content
     * view is hidden or shown to match.
     */
    @Test
    public void loadDataLayoutShowsStatePagesAndReloadsWithTheStatus() {
        LoadDataLayout layout = new LoadDataLayout(context);
        View content = new View(context);
        layout.setBindView(content);
        // A one-element array lets the lambda record the status it was given.
        int[] reloaded = {0};
        layout.setOnReloadListener((v, status) -> reloaded[0] = status);

        layout.setErrorText("加载出错");
        layout.setStatus(LoadDataLayout.ERROR);
        assertEquals(View.VISIBLE, layout.getErrorView().getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("加载出错", layout.getErrorText().getText().toString());
        layout.getErrorView().findViewById(R.id.load_data_reload).performClick();
        // The reload listener gets the status current at the click, which is ERROR here.
        assertEquals(LoadDataLayout.ERROR, reloaded[0]);

        layout.setStatus(LoadDataLayout.LOADING);
        assertEquals(View.VISIBLE, layout.getLoadingView().getVisibility());
        assertEquals(View.GONE, layout.getErrorView().getVisibility());

        layout.showSuccess();
        assertEquals(View.GONE, layout.getLoadingView().getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /**
     * Checks that a tab layout fed plain titles, with no ViewPager, still selects and reports the
     * tapped tab.
     */
    @Test
    public void slidingTabLayoutWithTabDataSelectsTheTappedTab() {
        // Inflated from a layout in the app, so it always has an attribute set.
        SlidingTabLayout tabs = new SlidingTabLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_height, "48dp").build());
        tabs.setTabData(new String[]{"全部", "直播", "录播"});
        int[] selected = {-1};
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selected[0] = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        assertEquals(3, tabs.getTabCount());
        ((View) tabs.getTitleView(2).getParent()).performClick();
        assertEquals(2, selected[0]);
        assertEquals(2, tabs.getCurrentTab());
    }

    /**
     * Checks how the grouped adapter flattens the fixed TwoGroups shape into rows and maps rows
     * back to groups and children.
     */
    @Test
    public void groupedAdapterFlattensHeadersChildrenAndFooters() {
        GroupedRecyclerViewAdapter adapter = new TwoGroups(context);

        // Group 0 gives header, two children and footer, 4 rows; group 1 gives header and child, 2
        // rows; 6 in all.
        assertEquals(6, adapter.getItemCount());
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        int h = GroupedRecyclerViewAdapter.TYPE_HEADER;
        int c = GroupedRecyclerViewAdapter.TYPE_CHILD;
        int f = GroupedRecyclerViewAdapter.TYPE_FOOTER;
        assertEquals(Arrays.asList(h, c, c, f, h, c), types);
        assertEquals(1, adapter.getGroupPositionForPosition(5));
        // Row 5 is group 1's header at 4 plus one, so it is that group's child 0.
        assertEquals(0, adapter.getChildPositionForPosition(1, 5));
        // Group 0 takes rows 0 to 3: header 0, children 1 and 2, footer 3, so row 2 is child 1 and
        // row 3, the footer, gives -1.
        assertEquals(1, adapter.getChildPositionForPosition(0, 2));
        assertEquals(-1, adapter.getChildPositionForPosition(0, 3));
    }

    /**
     * Checks the expandable adapter's flat row count as groups are tapped open and closed; no
     * RecyclerView is used, so the holder factories are never called.
     */
    @Test
    public void expandableAdapterOpensAndClosesATappedGroup() {
        List<ExpandableGroup<String>> groups = Arrays.asList(
                new ExpandableGroup<>("第一章", Arrays.asList("1.1", "1.2")),
                new ExpandableGroup<>("第二章", Arrays.asList("2.1", "2.2", "2.3")));
        ExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder> adapter = new ExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder>(groups) {
            @Override
            public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
            }

            @Override
            public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
            }
        };

        assertEquals(2, adapter.getItemCount());
        // onGroupClick takes a flat row position: row 1 is the second group, whose 3 children
        // raise the count from 2 to 5.
        adapter.onGroupClick(1);
        assertEquals(5, adapter.getItemCount());
        adapter.onGroupClick(0);
        // Opening group 0 adds its 2 children, giving 7, and moves the second group's header to
        // row 3, which shares row 0's view type.
        assertEquals(7, adapter.getItemCount());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(3));
        adapter.onGroupClick(3);
        // Tapping row 3 closes the second group, dropping its 3 children and leaving 4 rows.
        assertEquals(4, adapter.getItemCount());
    }

    /**
     * Checks single selection: selecting in code fires the listener, tapping another label swaps
     * the selection, and tapping it again changes nothing.
     */
    @Test
    public void labelsViewKeepsOneLabelSelected() {
        LabelsView labels = new LabelsView(context);
        labels.setLabels(Arrays.asList("小说", "历史", "科普"));
        List<String> events = new ArrayList<>();
        labels.setOnLabelSelectChangeListener((label, data, isSelect, position) -> events.add(data + ":" + isSelect));

        labels.setSelects(0);
        labels.getChildAt(2).performClick();
        labels.getChildAt(2).performClick();

        // setSelects fires the first event; the first tap fires the other two, and the second tap
        // fires none.
        assertEquals(Arrays.asList("小说:true", "小说:false", "科普:true"), events);
        assertEquals(true, ((TextView) labels.getChildAt(2)).isSelected());
    }

    /**
     * Checks that tapping a category tab switches the book list, and that tapping a book passes
     * the book of that category to the listener.
     */
    @Test
    public void bookCityHandsOnTheTappedBookOfTheChosenCategory() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeDivBookCity books = new HomeDivBookCity(context, null);
        screen.setContentView(books);
        HomeBean.DataBean.BookBean data = new HomeBean.DataBean.BookBean();
        data.list = Arrays.asList(category("1", "法考", 11), category("2", "公考", 22));
        books.setData(data);
        List<Integer> opened = new ArrayList<>();
        books.setDivClickListener(new HomeDivClickListener<HomeBean.DataBean.BookBean.ListBean>() {
            @Override
            public void headMoreClick() {
            }

            @Override
            public void listItemClick(int position, HomeBean.DataBean.BookBean.ListBean book) {
                opened.add(book.id);
            }
        });
        // Idling lets the view's posted layout and list binding run before anything is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        ((ViewGroup) books.findViewById(R.id.ll_parent)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) books.findViewById(R.id.rv_book)).getChildAt(0).performClick();

        // The second category holds only book 22, so that id alone shows that the switch happened.
        assertEquals(Arrays.asList(22), opened);
    }

    /**
     * Checks that a flow layout keeps the left margin of a child added with plain
     * MarginLayoutParams.
     */
    @Test
    public void flowLayoutKeepsTheMarginsOfAChildAddedWithPlainMarginParams() {
        FlowLayout flow = new FlowLayout(context);
        flow.setPadding(5, 0, 0, 0);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(40, 20);
        params.leftMargin = 12;
        View child = new View(context);
        flow.addView(child, params);

        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, 300, 100);

        // Left padding 5 plus left margin 12 puts the child at x 17.
        assertEquals(17, child.getLeft());
    }

    /**
     * Checks that the transcript goes back to following playback once a drag ends without a tap,
     * so a later drag and tap plays the sentence being spoken.
     */
    @Test
    public void lrcViewFollowsPlaybackAgainAfterADragLeftWithoutATap() {
        LrcView lrc = new LrcView(context);
        Robolectric.buildActivity(FragmentActivity.class).setup().get().setContentView(lrc);
        shadowOf(Looper.getMainLooper()).idle();
        // Three sentences begin at 0, 5000 and 9000, in the same unit updateTime and the play
        // callback use.
        lrc.onLrcLoaded(Arrays.asList(sentence(0, "第一句"), sentence(5000, "第二句"), sentence(9000, "第三句")));
        List<Long> played = new ArrayList<>();
        lrc.setDraggable(true, (view, time) -> played.add(time));
        // A move of twice the touch slop surely counts as a drag and not a tap.
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Down at 500, a move to 0 and up there make a drag with no tap; idling 5 seconds gives
        // the view time to go back to following playback.
        touch(lrc, 500, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        lrc.updateTime(5000);
        // A drag there and back, then a tap: the sentence at the middle is the one being spoken.
        touch(lrc, 100, 100 + 2 * slop, 100, 100);
        touch(lrc, 100, 100);

        // Only the final tap plays anything, and it plays 5000, the start of the sentence reached
        // by updateTime.
        assertEquals(Arrays.asList(5000L), played);
    }

    /** Touches the view at the first y, moves through the others and lets go at the last. */
    private static void touch(View view, float... ys) {
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, i, action, 300, ys[i], 0);
            view.onTouchEvent(event);
            // The event is recycled once the view is done with it, so its object can go back to
            // MotionEvent's pool.
            event.recycle();
        }
    }

    private static LrcEntry sentence(long beginTime, String text) {
        LrcEntry entry = new LrcEntry();
        entry.BeginTime = beginTime;
        entry.Text = text;
        return entry;
    }

    /**
     * Builds a category holding one book titled from the category name, in a mutable list.
     */
    private static HomeBean.DataBean.BookBean.BookCateBean category(String catId, String name, int bookId) {
        HomeBean.DataBean.BookBean.BookCateBean category = new HomeBean.DataBean.BookBean.BookCateBean();
        category.cat_id = catId;
        category.name = name;
        HomeBean.DataBean.BookBean.ListBean book = new HomeBean.DataBean.BookBean.ListBean();
        book.id = bookId;
        book.title = name + "教材";
        category.list = new ArrayList<>(Arrays.asList(book));
        return category;
    }

    /** Group 0: header, two children, footer. Group 1: header and one child. */
    private static class TwoGroups extends GroupedRecyclerViewAdapter {
        TwoGroups(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return 2;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupPosition == 0 ? 2 : 1;
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return groupPosition == 0;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return 0;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return 0;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        }
    }
}
