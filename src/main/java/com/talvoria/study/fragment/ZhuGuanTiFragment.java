/*
 * Shows the groups of a StudyHomeBean.DataBean.TkBean as an expandable list and opens
 * ZhuGuanTiActivity for a tapped child item. getInstance stores the bean in the fragment's
 * arguments, and init reads it back, builds a ZhuGuanTiAdapter over its list and attaches the
 * click handlers. Header taps toggle a group open or shut. Child taps require a user id, record
 * stats and pass the item's id and titles to the activity. The same list instance feeds both the
 * adapter and the child-click lookup, so adapter positions index straight into it.
 */
package com.talvoria.study.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.study.activity.ZhuGuanTiActivity;
import com.talvoria.study.adapter.ZhuGuanTiAdapter;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.jiguang.StatsConfig;
import com.talvoria.widget.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.talvoria.widget.groupadapter.holder.BaseViewHolder;
import com.talvoria.widget.loadview.LoadDataLayout;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

public class ZhuGuanTiFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    private ZhuGuanTiAdapter mAdapter;

    /**
     * Bundle key under which getInstance stores the bean and init reads it back; both sides must
     * use this same key.
     */
    public static final String DATA = "data";

    /**
     * The bean travels through setArguments as a Serializable, so init reads it from the arguments
     * rather than from a field set here.
     */
    public static ZhuGuanTiFragment getInstance(StudyHomeBean.DataBean.TkBean tkBean) {
        ZhuGuanTiFragment fragment = new ZhuGuanTiFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, tkBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_tiku_keguan;
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        // Without arguments, init stops here: mAdapter stays null and no click handlers are
        // installed.
        if (bundle == null){
            return;
        }
        StudyHomeBean.DataBean.TkBean bean = (StudyHomeBean.DataBean.TkBean) bundle.getSerializable(DATA);
        // The bean is assumed present under DATA. The click listener below captures this list, and
        // it must be the adapter's data so that group positions line up.
        List<StudyHomeBean.DataBean.TkBean.TkGroupListBean> list = bean.list;
        mAdapter = new ZhuGuanTiAdapter(list, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // EMPTY is set for an empty list and SUCCESS otherwise.
        if (list.size() == 0){
            ldl.setStatus(LoadDataLayout.EMPTY);
        }else {
            ldl.setStatus(LoadDataLayout.SUCCESS);
        }

        mAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                // Toggles the tapped group, then reads isExpand again so the icon and divider show
                // the new state. For example, a collapsed group becomes expanded, gets
                // ic_group_open and shows its divider.
                if (mAdapter.isExpand(groupPosition)){
                    mAdapter.collapseGroup(groupPosition);
                }else {
                    mAdapter.expandGroup(groupPosition);
                }
                holder.setImageResource(R.id.ivGroupStatus, mAdapter.isExpand(groupPosition) ? R.mipmap.ic_group_open : R.mipmap.ic_group_close)
                        .setVisible(R.id.divide,  mAdapter.isExpand(groupPosition) ? View.VISIBLE : View.GONE);
            }
        });
        mAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                String userId = getUserId();
                // A null or empty user id starts login and opens nothing, so the tap has to be
                // repeated after signing in.
                if (TextUtils.isEmpty(userId)){
                    OneLoginUtils.getInstance().toLogin(false, false);
                    return;
                }
                StudyHomeBean.DataBean.TkBean.TkGroupListBean groupBean = list.get(groupPosition);
                // Children come from getChildItemList and are cast to TKChildListBean, so every
                // child in a group must be of that type.
                StudyHomeBean.DataBean.TkBean.TkGroupListBean.TKChildListBean bean= (StudyHomeBean.DataBean.TkBean.TkGroupListBean.TKChildListBean) groupBean.getChildItemList().get(childPosition);
                // The stats event is sent only when the child carries a non-empty point_id.
                if (!TextUtils.isEmpty(bean.point_id)){
                    StatsConfig.getInstance().onCountEvrnt(mContext,bean.point_id );
                }
                QTPointUtil.getInstance().studyZgtkClick(groupBean.title);
                Bundle bundleMap = new Bundle();
                bundleMap.putString("id", bean.id);
                bundleMap.putString("parentTitle", groupBean.title);
                bundleMap.putString("childTitle", bean.title);
                ActivityUtils.startActivity(bundleMap, ZhuGuanTiActivity.class);
            }
        });

    }

    /**
     * Scrolls back to the first group. The null check lets callers invoke it whether or not the
     * view field is set.
     */
    public void setRecyclerViewToTop(){
        if (recyclerView != null){
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void addListeners() {

    }
}
