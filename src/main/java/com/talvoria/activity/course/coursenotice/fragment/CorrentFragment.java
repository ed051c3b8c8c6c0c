/*
 * Lists the correction notices from the notice data passed in through fragment arguments. Each row
 * has a "去查看" button that opens the exercise screen for that row's section and assignment. Each
 * row also has a right-side swipe "删除" item that posts a signed delete request. init reads the
 * arguments, sets up the swipe menu, builds the adapter and sets the empty or loaded state.
 * notice_del removes the row only when the server answers with status 1, and then calls the same
 * setStatus. The context captured in onAttach supplies row colors, request signing and the
 * callback.
 */
package com.talvoria.activity.course.coursenotice.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.daylianxi.ZhiboCourseExerciseActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.BaseMode;
import com.talvoria.mode.CourseNoticeBean;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CorrentFragment extends BaseFragment {
    /**
     * Filled by CorrentFragment_ViewBinding, which needs this field to be non-private.
     */
    @BindView(R.id.ldl)
    LoadDataLayout ldl;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    /**
     * The correct_data list from the argument bean, handed to the adapter as its data.
     */
    private List<CourseNoticeBean.DataBean.CorrectDataBean> data;
    private BaseQuickAdapter<CourseNoticeBean.DataBean.CorrectDataBean, BaseViewHolder> listAdapter;
    private String courseType;
    /**
     * Set in onAttach; used by convert for colors and by notice_del for signing and the request
     * callback.
     */
    private Context context;

    /**
     * Packs the bean as a Serializable and the course type into the arguments, which init reads
     * back under the same keys.
     */
    public static CorrentFragment getInstance(CourseNoticeBean.DataBean dataBean, String courseType) {
        CorrentFragment correntFragment = new CorrentFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        bundle.putString("courseType", courseType);
        correntFragment.setArguments(bundle);
        return correntFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_submit;
    }

    @Override
    protected void init() {

        // Reads back the "data" entry written by getInstance.
        CourseNoticeBean.DataBean dataBean = (CourseNoticeBean.DataBean) getArguments().getSerializable("data");
        data = dataBean.correct_data;
        courseType = getArguments().getString("courseType");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The swipe menu creator and menu listener go in before recyclerView.setAdapter, the order
        // SwipeRecyclerView expects.
        addMenu();
        (listAdapter = new BaseQuickAdapter<CourseNoticeBean.DataBean.CorrectDataBean, BaseViewHolder>(R.layout.item_zy_notice, data) {
            @Override
            protected void convert(@NotNull BaseViewHolder baseViewHolder, CourseNoticeBean.DataBean.CorrectDataBean item) {
                // Title text passes through Util.isEmptyString; the two lines show the submit time
                // (jj_time) and the correction time (yue_time) after their labels.
                baseViewHolder.setText(R.id.tvTitle, Util.isEmptyString(item.title))
                        .setText(R.id.tvSubmit, "去查看")
                        .setText(R.id.tvTime1, String.format("提交时间：%s", item.jj_time))
                        .setText(R.id.tvTime2, String.format("批改时间：%s", item.yue_time));
                // Both time lines use the same color on this page.
                baseViewHolder.setTextColor(R.id.tvTime1, context.getColor(R.color.tv30));
                baseViewHolder.setTextColor(R.id.tvTime2, context.getColor(R.color.tv30));
            }
        }).addChildClickViewIds(R.id.tvSubmit);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, @NotNull View view, int position) {
                // Looks the row up in the adapter's current data, so rows removed by a delete are
                // already gone.
                CourseNoticeBean.DataBean.CorrectDataBean correctDataBean = listAdapter.getData().get(position);
                if (view.getId() == R.id.tvSubmit) {
                    // section_id is passed as a String together with the course type, a fixed 0
                    // and zy_id.
                    ZhiboCourseExerciseActivity.jumpActivity(mActivity, String.valueOf(correctDataBean.section_id), courseType, 0, correctDataBean.zy_id);
                }
            }
        });
        // Sets the first state: EMPTY when correct_data has no rows.
        setStatus();
    }

    /**
     * EMPTY when the list is empty, SUCCESS otherwise; called after each successful delete, so
     * removing the last row switches to EMPTY.
     */
    private void setStatus() {
        if (listAdapter.getData().size() == 0) {
            ldl.setStatus(LoadDataLayout.EMPTY);
        } else {
            ldl.setStatus(LoadDataLayout.SUCCESS);
        }
    }

    private void addMenu() {
        // Turns off drag, swipe-to-dismiss and auto load-more, so a horizontal swipe only opens
        // the delete menu.
        recyclerView.setLongPressDragEnabled(false);
        recyclerView.setItemViewSwipeEnabled(false);
        recyclerView.setAutoLoadMore(false);
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // One item per row, 180 px wide and the full row height, added to the right-hand
                // menu.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.tv5))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(180)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
            }
        };
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // Closes the menu before the request so the row slides back even if the delete
                // fails.
                menuBridge.closeMenu();
                CourseNoticeBean.DataBean.CorrectDataBean correctDataBean = listAdapter.getData().get(adapterPosition);
                // The loading dialog shown here is handed to DialogCallback in notice_del.
                loadingDialog.show();
                // The adapter position is captured now and used as the removal index when the
                // response arrives.
                notice_del(correctDataBean.id, adapterPosition);
            }
        });
    }

    /**
     * Posts the notice id and user id with a signature; the list changes only when the response
     * has status 1.
     */
    private void notice_del(String id, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("id", String.valueOf(id));
        // The signature is computed over user_id and id, so any new parameter must be put in
        // before this line to be covered.
        map.put("sign", SignUtil.sign(map, context));
        // Tagging with this fragment lets OkGo cancel the request by tag.
        OkGo.<String>post(Url.NOTICE_DEL)
                .tag(this)
                .params(map)
                .execute(new DialogCallback(context, loadingDialog) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseMode baseMode = GsonFactory.getSingletonGson().fromJson(s, BaseMode.class);
                        // Any status other than 1 leaves the list as it is.
                        if (baseMode.status == 1) {
                            // Removes the captured index and then notifies the adapter with that
                            // same index so that row animates out.
                            listAdapter.getData().remove(position);
                            listAdapter.notifyItemRemoved(position);
                            setStatus();
                        }
                    }
                });
    }

    /**
     * Nothing to add here; the row and menu listeners are set up in init and addMenu.
     */
    @Override
    protected void addListeners() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for later use by the adapter and requests.
        this.context = context;
    }
}
