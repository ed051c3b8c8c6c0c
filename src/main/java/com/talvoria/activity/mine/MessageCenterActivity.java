/*
 * Shows the user's notifications as a paged list with swipe-to-delete, tap-to-open and
 * mark-all-read. initData reads the "type" extra, builds the swipe menu, adapter and refresh
 * listener, then calls getList for the first page. getList posts user_id, type, page and a sign,
 * then replaces or appends rows; it advances page only when a response brings rows. A tap reports
 * a jump code from resolveJumpType, then notice_tz marks the message read and, on success, clears
 * its dot and opens a screen chosen by type and subtype. All three requests are tagged with the
 * activity and hand loadingDialog to DialogCallback.
 */
package com.talvoria.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.activity.course.daylianxi.ZhiboCourseExerciseActivity;
import com.talvoria.activity.course.interview.PunchClockActivity;
import com.talvoria.activity.mine.pointshop.MyPoints1Activity;
import com.talvoria.activity.mine.vip.MemberCenterActivity;
import com.talvoria.activity.mockexam.activity.MockMyAnswerActivity;
import com.talvoria.activity.subjective.SubjectMyAnswerActivity;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.MessageCenterBean;
import com.talvoria.mode.MockListBean;
import com.talvoria.mode.RemoveMessageBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.RecycleViewDivider1;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:消息中心
 */
public class MessageCenterActivity extends BaseActivity {

    private static final String TAG = "MessageCenterActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    private boolean isPause;
    /**
     * Holds the rows on screen; swipe-delete and tap handlers both read the message at the given
     * position from its data, which page 1 replaces and later pages extend.
     */
    private BaseQuickAdapter<MessageCenterBean.DataBean.DataBean1, BaseViewHolder> listAdapter;
    /**
     * Next page to request: starts at 1, goes back to 1 on pull-to-refresh, and rises only after a
     * successful response with rows; after pages 1 and 2 both return rows it is 3.
     */
    private int page = 1;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rlRightTwo)
    RelativeLayout rlRightTwo;
    /**
     * Filter sent unchanged as the "type" parameter of every list request.
     */
    private String type;

    @Override
    protected void initData() {
        tvTitle.setText("消息中心");
        // getExtras() is null when the activity is started without extras, so the caller must
        // supply a bundle holding "type".
        type = getIntent().getExtras().getString("type");

        // The clear-all container starts hidden; the click listener set on it in setListener only
        // fires once it is shown.
        llRightimg.setVisibility(View.GONE);
        ivRightimg.setImageDrawable(getDrawable(R.mipmap.ic_clear_message));
        // The list starts in SUCCESS, the same status used below whenever rows are showing.
        ldl.setStatus(LoadDataLayout.SUCCESS);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each row gets the right-side delete item built by swipeMenuCreator.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Only the right menu has an item, so a right-direction click means delete.
                if (menuBridge.getDirection() == SwipeRecyclerView.RIGHT_DIRECTION) {
                    // 先关闭菜单
                    recyclerView.smoothCloseMenu();
                    // The row is not removed locally; it leaves the list when notice_del succeeds
                    // and triggers a full refresh.
                    final MessageCenterBean.DataBean.DataBean1 message = listAdapter.getData().get(position);
                    // This dialog is the one handed to DialogCallback inside notice_del.
                    loadingDialog.show();

                    QTPointUtil.getInstance().messageDeleteClick();
                    notice_del(message.id);
                }
            }
        });
        recyclerView.setAdapter(listAdapter = new BaseQuickAdapter<MessageCenterBean.DataBean.DataBean1, BaseViewHolder>(R.layout.item_message_center, new ArrayList<>()) {

            @Override
            protected void convert(BaseViewHolder helper, MessageCenterBean.DataBean.DataBean1 item) {
                helper.setText(R.id.tvName, Util.isEmptyString(item.title))
                        .setText(R.id.tvTime, Util.isEmptyString(item.create_time))
                        .setText(R.id.tvContext, Util.isEmptyString(item.desc));

                // The unread dot hides when is_hd is 0; notice_tz sets is_hd to 0 after a
                // successful read, so the dot disappears on the next rebind of that row.
                helper.setGone(R.id.vDot, item.is_hd == 0);
                // Icon depends on type 1 to 4 only; any other type makes no setImageResource call
                // here.
                switch (item.type) {
                    case 1:
                        helper.setImageResource(R.id.iv, R.mipmap.ic_message_course);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv, R.mipmap.ic_message_vip);
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv, R.mipmap.ic_message_zan);
                        break;
                    case 4:
//                        4考试
                        helper.setImageResource(R.id.iv, R.mipmap.ic_message_correct);
                        break;
                }
            }

        });
        recyclerView.addItemDecoration(new RecycleViewDivider1(this, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(15), getColor(R.color.bg1)));
        // Loads the first page as soon as the list is set up; the response arrives asynchronously,
        // after the refresh listener below is attached.
        getList();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests whatever page the last successful response left, with no
                // reset.
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes getList replace the list instead of appending to it.
                page = 1;
                getList();
            }
        });
    }

    @Override
    protected void setListener() {
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that FastClickUtil reports as too quick are dropped, so one burst of taps
                // sends one request and opens one screen.
                if (FastClickUtil.isFastClick()) return;

                MessageCenterBean.DataBean.DataBean1 message = (MessageCenterBean.DataBean.DataBean1) adapter.getData().get(position);
                // The jump code is reported only when non-empty, but notice_tz runs for every tap,
                // so messages with no mapped screen are still marked read.
                String jumpStr = resolveJumpType(message);
                if (!TextUtils.isEmpty(jumpStr)) {
                    QTPointUtil.getInstance().messageJumpClick(jumpStr);
                }
                notice_tz(message, position);
            }
        });
        llRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                // A null message marks every message read; the position argument is not used on
                // that path.
                notice_tz(null, 0);
            }
        });

        ldl.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View v, int status) {
                // LOADING is set before fetching again from the reload view.
                ldl.setStatus(LoadDataLayout.LOADING);
                getList();
            }
        });
    }

    @Override
    protected int setContent() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start here and stop in onPause, so each visible stretch is measured once.
        QTPointUtil.messagePgStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QTPointUtil.messagePgStop();
    }

    /**
     * 点击消息时上报的跳转类型，无对应类型时返回空串
     */
    private String resolveJumpType(MessageCenterBean.DataBean.DataBean1 dataBean1) {
        // Maps the same type/subtype pairs that notice_tz routes to a screen onto report codes;
        // for example type 4 subtype 2 gives "5" and type 2 subtype 3 gives "".
        if (dataBean1 == null) {
            return "";
        }
        switch (dataBean1.type) {
            case 1:
                if (dataBean1.subtype == 1
                        || dataBean1.subtype == 3
                        || dataBean1.subtype == 4) {
                    return "1";
                }
                return "";
            case 2:
                if (dataBean1.subtype == 1) {
                    return "2";
                }
                if (dataBean1.subtype == 2) {
                    return "8";
                }
                return "";
            case 3:
                if (dataBean1.subtype == 1) {
                    return "6";
                }
                if (dataBean1.subtype == 2) {
                    return "7";
                }
                return "";
            case 4:
                if (dataBean1.subtype == 1
                        || dataBean1.subtype == 5) {
                    return "3";
                }
                if (dataBean1.subtype == 2) {
                    return "5";
                }
                if (dataBean1.subtype == 3) {
                    return "4";
                }
                return "";
            default:
                break;
        }
        return "";
    }

    /**
     * 删除item
     */
    private void notice_del(int id) {
        // Deletes one message on the server by id.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("id", String.valueOf(id));
        // The sign is computed from the map as filled so far and then added to it, so a parameter
        // put after this line would be absent from the map passed to sign.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.NOTICE_DEL)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Status 1 counts as success; autoRefresh fires onRefresh, which resets
                        // page to 1 and reloads, and that reload is what removes the deleted row.
                        if (baseMode.status == 1) {
                            smartRefreshLayout.autoRefresh();
                        }
                    }
                });
    }

    /**
     * 点击条目，message 为 null 时全部标为已读
     *
     * @param message 实体类
     */
    private void notice_tz(final MessageCenterBean.DataBean.DataBean1 message, final int position) {
        // Marks one message read, or all messages when message is null, then opens the screen for that
        // message.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        // Without an id the request carries only user_id and sign, which is the mark-all case.
        if (message != null) {
            map.put("id", String.valueOf(message.id));
        }
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.NOTICE_TZ)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        final BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            // The same body is parsed a second time to read data.code, which
                            // BaseMode does not expose.
                            RemoveMessageBean removeMessageBean = GsonFactory.getSingletonGson().fromJson(s, RemoveMessageBean.class);
                            if (message == null) {
                                smartRefreshLayout.autoRefresh();
                            } else {
                                // A refresh can change the list between the tap and this response;
                                // if the position is now out of range, the method returns without
                                // updating the dot or opening anything.
                                if (position >= listAdapter.getData().size()) return;
                                if (listAdapter.getData().size() > position) {
                                    // Updates whatever row now sits at the tapped position, which
                                    // is the tapped message when the list has not changed
                                    // meanwhile.
                                    listAdapter.getData().get(position).is_hd = 0;
                                    listAdapter.notifyItemChanged(position);
                                }
                                // A data.code of 1 shows the server message and stops before any
                                // navigation, though the row is already marked read locally.
                                if (removeMessageBean.data.code == 1) {
                                    showToast(baseMode.msg);
                                    return;
                                }
                                // Routing uses the message captured at tap time, not the adapter
                                // row, so a reload in between does not change the destination.
                                switch (message.type) {
                                    case 1:
//                                        1-视频课
                                        if (message.subtype == 1) {
                                            // Course detail is opened from a bean holding only
                                            // type_id as id and type_table as type.
                                            CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                                            coursesBean.id = message.type_id;
                                            coursesBean.type = message.type_table;
                                            CourseDetailsActivity.goCourseDetail(MessageCenterActivity.this, coursesBean);
                                            return;
//                                        3、4 跳转直播
                                        } else if (message.subtype == 3 || message.subtype == 4) {
                                            CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
                                            coursesBean.id = message.type_id;
                                            coursesBean.type = message.type_table;
                                            // Subtypes 3 and 4 build the same bean as subtype 1
                                            // plus toZhibo = 1.
                                            coursesBean.toZhibo = 1;
                                            CourseDetailsActivity.goCourseDetail(MessageCenterActivity.this, coursesBean);
                                            return;
                                        }
                                        break;
                                    case 2:
//                                        2-vip。
                                        if (message.subtype == 1) {
                                            //1 开会员
                                            startActivity(new Intent(MessageCenterActivity.this, MemberCenterActivity.class));
                                            return;
                                        } else if (message.subtype == 2) {
                                            //2 积分
                                            startActivity(new Intent(MessageCenterActivity.this, MyPoints1Activity.class));
                                            return;
                                        }
                                        break;
                                    case 3:
                                        if (message.subtype == 1) {
                                            //1 每日一题
                                            Intent intent = new Intent(MessageCenterActivity.this, DayTiDetailActivity.class);
                                            // mr_id goes out as a string, while the title and date
                                            // fields are passed as they are.
                                            intent.putExtra("mr_id", String.valueOf(message.mr_id));
                                            intent.putExtra("jc_title", message.mr_name);
                                            intent.putExtra("current_time", message.mr_tm_date);
                                            intent.putExtra("isLocaltion", true);
                                            startActivity(intent);
                                            return;
                                        } else if (message.subtype == 2) {
                                            //2 每日点评
                                            Intent intent1 = new Intent(MessageCenterActivity.this, PunchClockActivity.class);
                                            intent1.putExtra("course_id", String.valueOf(message.type_id));
                                            startActivity(intent1);
                                            return;
                                        }
                                        break;
                                    case 4:
//                                        4考试
                                        if (message.subtype == 1) {
                                            // Subtypes 1 and 5 open the same screen and differ
                                            // only in the fourth argument, 1 against 0.
                                            ZhiboCourseExerciseActivity.jumpActivity(MessageCenterActivity.this, String.valueOf(message.type_id),
                                                    Util.isEmptyString(message.type_table), 1, message.zy_id);
                                            return;
                                        } else if (message.subtype == 5) {
                                            ZhiboCourseExerciseActivity.jumpActivity(MessageCenterActivity.this, String.valueOf(message.type_id),
                                                    Util.isEmptyString(message.type_table), 0, message.zy_id);
                                            return;
                                        } else if (message.subtype == 2) {
                                            //2 主观题
                                            startActivity(new Intent(MessageCenterActivity.this, SubjectMyAnswerActivity.class)
                                                    .putExtra("id", String.valueOf(message.type_id)));
                                            return;
                                        } else if (message.subtype == 3) {
                                            //3 模拟题
                                            MockListBean.DataBean.DataBean1 mock = new MockListBean.DataBean.DataBean1();
                                            // The mock bean carries only the id, passed as the
                                            // Serializable extra "data".
                                            mock.id = message.type_id;

                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("data", mock);
                                            ActivityUtils.startActivity(bundle, MockMyAnswerActivity.class);
                                            return;
                                        }
                                        break;
                                    default:
                                        // Unmatched type/subtype pairs end here with no
                                        // navigation, after the dot has already been cleared.
                                        break;
                                }
                            }
                        } else {
                            // Any status other than 1 shows the server message and leaves the row
                            // unchanged.
                            showToast(Util.isEmptyString(baseMode.msg));
                        }
                    }
                });
    }

    /**
     * 获取数据
     */
    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId_2());
        map.put("type", type);
        map.put("page", String.valueOf(page));
        // As in the other requests, the sign covers the parameters put before it.
        map.put("sign", SignUtil.sign(map, this));
        OkGo.post(Url.NOTICE_LIST)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(this, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        final BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        if (baseMode.status == 1) {
                            MessageCenterBean messageCenterBean = GsonFactory.getSingletonGson().fromJson(s, MessageCenterBean.class);
                            if (page == 1) {
                                // Page 1 replaces the whole list, dropping rows from any earlier
                                // pages.
                                listAdapter.setList(messageCenterBean.data.data);
                                // An empty first page ends refresh with no more data, and the list
                                // shows EMPTY.
                                if (listAdapter.getData().size() == 0) {
                                    smartRefreshLayout.finishRefreshWithNoMoreData();
                                    ldl.setStatus(LoadDataLayout.EMPTY);
                                } else {
                                    ldl.setStatus(LoadDataLayout.SUCCESS);
                                    smartRefreshLayout.finishRefresh();
                                }
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                                // Later pages append; an empty page ends load-more with no more
                                // data while the rows already shown stay.
                                listAdapter.addData(messageCenterBean.data.data);
                                if (messageCenterBean.data.data.size() == 0) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }
                            // Page moves on only when rows came back: page 1 with 10 rows sets
                            // page to 2, and an empty page 2 leaves it at 2, so the next load-more
                            // asks for page 2 again.
                            if (messageCenterBean.data.data.size() != 0) {
                                page++;
                            }
                        } else {
                            // Both finish calls run because either a refresh or a load-more may
                            // have started this request; ERROR with the server message shows only
                            // when no rows are on screen.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            if (listAdapter.getData().size() == 0) {
                                ldl.setStatus(LoadDataLayout.ERROR);
                                ldl.setErrorText(Util.isEmptyString(baseMode.msg));
                            } else {
                                ldl.setStatus(LoadDataLayout.SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's own error handling runs first, then the refresh
                        // state is ended the same way as a failed status.
                        super.onError(call, response, e);
                        // Both finish calls run here too, since this error may follow a refresh or
                        // a load-more.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // With rows already shown, the list stays visible instead of the error
                        // view.
                        if (listAdapter.getData().size() == 0) {
                            ldl.setStatus(LoadDataLayout.ERROR);
                        } else {
                            ldl.setStatus(LoadDataLayout.SUCCESS);
                        }
                    }
                });
    }

    //侧滑删除样式
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // Button width comes from the dp_70 dimension; the height of MATCH_PARENT fills the
            // row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(MessageCenterActivity.this)
                    .setBackground(R.drawable.drawable_message_menu)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the right menu gets an item, so the left swipe stays empty and the
            // right-direction check in initData always points at this delete button.
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };


}
