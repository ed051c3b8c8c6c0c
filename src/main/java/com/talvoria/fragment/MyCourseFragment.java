/*
 * Shows the signed-in user's course list for one category as a paged, swipeable list, with an
 * empty-state view when there is nothing to show. getCourseList posts a signed request for the
 * current page and appends the rows to datas, which the adapter, the swipe-menu builder and the
 * menu click handler all index into. Swipe actions call zhiding or delCourse, and each of them
 * resets page to 1 and reloads the list after success; the "refreshlist" event does the same. A
 * code-submission flow runs through onExChangeCode and submitDhCode. Parent fragment or activity
 * settings come from an optional CourseHost.
 */
package com.talvoria.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.home.HomeCouseBookActivity;
import com.talvoria.adapter.MyCourseListAdapter;
import com.talvoria.dialog.ExchangeCodeDialog;
import com.talvoria.dialog.ExchangeSuccessDialog;
import com.talvoria.fragment.course.CourseHost;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.DhDesResponse;
import com.talvoria.mode.MyCourseListResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.ScreenUtils;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.RecycleViewDivider;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the code dialog's listener so a code typed there arrives in onExChangeCode.
 */
public class MyCourseFragment extends BaseFragment implements ExchangeCodeDialog.OnExChangeCodeListener {
    private static final String TAG = "MyCourseFragment";

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.rv_mycourse)
    SwipeRecyclerView rvMycourse;                                    // 右滑菜单控件

    @BindView(R.id.ldl)
    LoadDataLayout ldl;  // 加载页面

    @BindView(R.id.cd_reload)
    CardView cdReload;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private ExchangeSuccessDialog exchangeSuccessDialog;

    /**
     * Next page to request, 1-based. It is reset to 1 before any reload that must replace the
     * list, and it advances only when a page returns rows.
     */
    private int page = 1;
    private MyCourseListAdapter myCourseListAdapter;

    /**
     * All rows loaded so far, in server order across pages. Swipe menus and menu clicks read rows
     * from here by index, so it must match what the adapter shows.
     */
    List<MyCourseListResponse.DataBean> datas = new ArrayList<>();

    private ExchangeCodeDialog exchangeCodeDialog = null;
    /**
     * Sent as the cate_id parameter. It stays 0 until setCateId is called.
     */
    private int cate_id;

    /**
     * Runs on the main thread for any String posted on the event bus, and reacts only to
     * "refreshlist". It then reloads from the first page, so the old rows are replaced rather than
     * appended to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refrehs(String refresh) {
        if ("refreshlist".equals(refresh)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            page = 1;
            getCourseList();
        }
    }
    private String remark = null;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mycourse;
    }

    @Override
    protected void init() {

        getCourseList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMycourse.setLayoutManager(linearLayoutManager);
        rvMycourse.setSwipeMenuCreator(swipeMenuCreator);
        rvMycourse.setOnItemMenuClickListener(mMenuItemClickListener);
        RecycleViewDivider divider = new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, ScreenUtils.dip2px(mContext, 10), R.color.bg_color);
        rvMycourse.addItemDecoration(divider);

        myCourseListAdapter = new MyCourseListAdapter(getActivity());
        // Values from the adapter are passed to the host's getPopupData. Without a CourseHost
        // parent or activity, they are dropped.
        myCourseListAdapter.setZhuanbanListener(s -> {
            CourseHost courseHost = getCourseHost();
            if (courseHost != null) {
                courseHost.getPopupData(s);
            }
        });
        rvMycourse.setAdapter(myCourseListAdapter);
    }

    @Override
    protected void addListeners() {
        // Click on the reload card: fast repeat clicks are ignored. Otherwise two analytics events
        // are logged and the course catalogue screen opens with a fixed title.
        cdReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;

                QTPointUtil.getInstance().courseEmptyToSelect();

                StatsConfig.getInstance();
                StatsConfig.onCountEvrnt(getActivity(), "kecheng_quxuanke");

                Intent toBeichen = new Intent(mContext, HomeCouseBookActivity.class);
                toBeichen.putExtra("title", "星河课程");
                startActivity(toBeichen);

            }
        });

        // Load-more asks for the current page value. A page that came back empty left that value
        // unchanged, so the same page is asked for again.
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCourseList();
            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // The layout is put in LOADING before the request, and the callbacks below move
                // it to SUCCESS, EMPTY or ERROR.
                ldl.setStatus(LoadDataLayout.LOADING);
                getCourseList();
            }
        });
    }

    /**
     * Must be called before the first getCourseList so the request carries this category rather
     * than 0.
     */
    public void setCateId(int cate_id) {
        this.cate_id = cate_id;
    }

    /**
     * Builds the request from user id, category, expiry flag and page, then signs it. The response
     * decides both the list contents and which of the two containers is visible.
     */
    public void getCourseList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("cate_id", cate_id + "");
        CourseHost courseHost = getCourseHost();
        // The expiry filter comes from the host. With no host it defaults to "1".
        map.put("expired", courseHost == null ? "1" : courseHost.getCourseExpired());
        map.put("page", String.valueOf(page));
        // The signature is computed from the map as it is at this point, so any parameter added
        // after this line is not part of what sign received.
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.NEW_MY_COURSE).tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        srl.finishLoadMore();
                        loadingDialog.dismiss();
                        // Parsed once as BaseMode only to read status. Only with status 1 is the
                        // same text parsed again as the full list response.
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            MyCourseListResponse myCourseListResponse = GsonFactory.getSingletonGson().fromJson(s, MyCourseListResponse.class);
                            List<MyCourseListResponse.DataBean> data = myCourseListResponse.data;
                            // Page 1 means a fresh load, so earlier rows are dropped before the
                            // new ones are appended. Later pages add to the end.
                            if (page == 1) {
                                datas.clear();
                            }

                            datas.addAll(data);
                            myCourseListAdapter.setData(datas);

                            // With rows present, the refresh layout is shown and the
                            // nestedScrollView hidden; with none, the reverse.
                            if (datas.size() > 0) {
                                nestedScrollView.setVisibility(View.GONE);
                                srl.setVisibility(View.VISIBLE);
                            } else {
                                nestedScrollView.setVisibility(View.VISIBLE);
                                srl.setVisibility(View.GONE);
                            }

                            // Example: the first load returns 10 rows, so page becomes 2. If page
                            // 2 then returns none, page stays 2.
                            if (data.size() != 0) {
                                page++;
                            }

                           //是否只有 我的 课程 状态
                            if (datas.size()==0){
                                ldl.setStatus(LoadDataLayout.EMPTY);
                            }else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }

                        } else {
                            // A failed status keeps rows already shown, and ERROR is used only
                            // when there is nothing to show.
                            if (datas.size() <= 0) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        srl.finishLoadMore();
                        if (datas.size() <= 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }

    /**
     * Builds the right-hand menu for a row, reading datas at index viewType, so the adapter's view
     * type must be usable as that index. For type "gk": a hidden row gets delete only; a row that
     * is neither hidden nor expired gets the top toggle then delete; an expired row gets delete
     * only. Any other type gets only the top toggle when neither hidden nor expired, and no items
     * otherwise.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            // Takes this branch when the row is "gk", hidden or expired. Rows of another type that
            // land here get no menu items.
            if ((datas.get(viewType).type.equals("gk") || datas.get(viewType).is_hide == 1 || datas.get(viewType).expired == 1)) {
                if (datas.get(viewType).type.equals("gk")) {
                    if (datas.get(viewType).is_hide == 1) {
                        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                                .setBackgroundColor(getResources().getColor(R.color.tv5))
                                .setText("删除")
                                .setTextColor(Color.WHITE)
                                .setWidth(width)
                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        swipeRightMenu.addMenuItem(deleteItem);
                    } else {
                        if (datas.get(viewType).expired != 1) {
                            // is_top 1 labels the item 取消置顶, otherwise 置顶. Both share the orange
                            // background and the fixed width.
                            if (datas.get(viewType).is_top == 1) {
                                SwipeMenuItem closeItem = new SwipeMenuItem(mContext)
                                        .setBackgroundColor(getResources().getColor(R.color.orange_3))
                                        .setText("取消\n置顶")
                                        .setTextColor(Color.WHITE)
                                        .setWidth(width)
                                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                                swipeRightMenu.addMenuItem(closeItem);
                            } else {
                                SwipeMenuItem closeItem = new SwipeMenuItem(mContext)
                                        .setBackgroundColor(getResources().getColor(R.color.orange_3))
                                        .setText("置顶")
                                        .setTextColor(Color.WHITE)
                                        .setWidth(width)
                                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                                swipeRightMenu.addMenuItem(closeItem);
                            }
                        }
                        // Added after the top toggle, so for this kind of row delete is menu
                        // position 1 and the toggle is position 0.
                        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                                .setBackgroundColor(getResources().getColor(R.color.tv5))
                                .setText("删除")
                                .setTextColor(Color.WHITE)
                                .setWidth(width)
                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        swipeRightMenu.addMenuItem(deleteItem);
                    }
                }
            } else {
                if (datas.get(viewType).is_top == 1) {
                    SwipeMenuItem closeItem = new SwipeMenuItem(mContext)
                            .setBackgroundColor(getResources().getColor(R.color.orange_3))
                            .setText("取消\n置顶")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(closeItem);
                } else {
                    SwipeMenuItem closeItem = new SwipeMenuItem(mContext)
                            .setBackgroundColor(getResources().getColor(R.color.orange_3))
                            .setText("置顶")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(closeItem);
                }
            }
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // 先关闭菜单
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            // Only the right-hand side is handled, the only side that gets items.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                // course_id and type go only to analytics. The server calls below use order_id.
                String s = String.valueOf(datas.get(position).course_id);
                String type = datas.get(position).type;
                if ((datas.get(position).type.equals("gk") || datas.get(position).is_hide == 1)) {
                    if (datas.get(position).type.equals("gk")) {
                        // These "gk" rows had delete as their only item, so any tap deletes.
                        if (datas.get(position).is_hide == 1 || datas.get(position).expired == 1) {
                            QTPointUtil.getInstance().coursePublicDelete(type, s);
                            delCourse(String.valueOf(datas.get(position).order_id));
                        } else {
                            // Position 0 is the top toggle only when it was added, which is for
                            // rows that are neither hidden nor expired.
                            if (menuPosition == 0) {
                                if (datas.get(position).is_top == 1) {
                                    zhiding(0, String.valueOf(datas.get(position).order_id));
                                    // ###我的课程-课程列表-取消置顶点击
                                    QTPointUtil.getInstance().courseUnToTop(type, s);
                                } else {
                                    zhiding(1, String.valueOf(datas.get(position).order_id));
                                    // ###我的课程-课程列表-置顶点击
                                    QTPointUtil.getInstance().courseToTop(type, s);
                                }
                            } else {
                                QTPointUtil.getInstance().coursePublicDelete(type, s);
                                delCourse(String.valueOf(datas.get(position).order_id));
                            }
                        }
                    }
                } else {
                    // Rows of another type that are neither hidden nor expired have only the top
                    // toggle, so the tapped position is not checked.
                    if (datas.get(position).is_top == 1) {
                        zhiding(0, String.valueOf(datas.get(position).order_id));
                        // ###我的课程-课程列表-取消置顶点击
                        QTPointUtil.getInstance().courseUnToTop(type, s);
                    } else {
                        zhiding(1, String.valueOf(datas.get(position).order_id));
                        // ###我的课程-课程列表-置顶点击
                        QTPointUtil.getInstance().courseToTop(type, s);
                    }
                }
            }
        }
    };

    @Override
    public boolean isRegiestEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until init has run. Otherwise every visible row is rebound each time
        // the fragment resumes.
        if(myCourseListAdapter != null){
            myCourseListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onExChangeCode(String code) {
        loadingDialog.show();
        submitDhCode(code);
    }

    /**
     * Sends the code with the user id and signature. Status 1 closes the code dialog and shows a
     * success dialog filled from the same response; status -1 shows the server message in the code
     * dialog. Other statuses change nothing beyond hiding the loading dialog, and unparsable text
     * is only printed.
     */
    private void submitDhCode(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("code", code);
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.dh_submit).tag(this)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) {
                                exchangeCodeDialog.dismiss();
                                DhDesResponse dhDesResponse = GsonFactory.getSingletonGson().fromJson(s, DhDesResponse.class);
                                exchangeSuccessDialog = new ExchangeSuccessDialog(getActivity());
                                // The success dialog is shown before setData receives the parsed
                                // response.
                                exchangeSuccessDialog.show();
                                exchangeSuccessDialog.setData(dhDesResponse);
                            } else if (status == -1) {
                                exchangeCodeDialog.setErrorMsg(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets the top flag of one course order on the server: is_top 1 to set it, 0 to clear it.
     * After status 1 the list reloads from page 1, so the rows appear in the server's new order.
     */
    private void zhiding(int is_top, String trueId) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("is_top", String.valueOf(is_top));
        map.put("course_order_id", trueId);
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.COURSE_TOP).tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                page = 1;
                                getCourseList();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes one course order on the server by order id. After status 1 the list reloads from
     * page 1 so the removed row disappears and the following rows shift up.
     */
    private void delCourse(String trueId) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("order_id", trueId);
        map.put("sign", SignUtil.sign(map, getActivity()));
        OkGo.post(Url.DEL_ORDER).tag(this)
                .params(map)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                page = 1;
                                getCourseList();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Jumps the list to its first row without animation.
     */
    public void setRecyclerViewToTop() {
        rvMycourse.scrollToPosition(0);
    }

    /**
     * The parent fragment takes precedence over the activity. Null when neither implements
     * CourseHost, and callers then fall back to defaults or skip the call.
     */
    private CourseHost getCourseHost() {
        if (getParentFragment() instanceof CourseHost) {
            return (CourseHost) getParentFragment();
        } else if (getActivity() instanceof CourseHost) {
            return (CourseHost) getActivity();
        }
        return null;
    }

}
