/*
 * Shows daily check-in menu items in a four-column grid and opens the matching screen when one is
 * tapped. getInstance stores the item list as JSON in the arguments and init reads it back into
 * data, which both the adapter and the click handler index by position. Each accepted tap is
 * counted by title; then item id 10 opens the daily question after a login and mr_id check, id 15
 * opens the quote check-in screen, and other ids do nothing more.
 */
package com.talvoria.fragment.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.course.daylianxi.DayTiDetailActivity;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.study.activity.JinjuDkActivity;
import com.talvoria.study.adapter.DakaAdapter;
import com.talvoria.study.mode.StudyHomeBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.OneLoginUtils;
import com.talvoria.utils.QTPointUtil;
import com.talvoria.utils.Util;
import com.talvoria.utils.jiguang.StatsConfig;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StudyDakaMenuFragment extends BaseFragment {

    DakaAdapter adapter;
    List<StudyHomeBean.DataBean.MrDkBean> data = new ArrayList<>();
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;


    public static StudyDakaMenuFragment getInstance(List<StudyHomeBean.DataBean.MrDkBean> data) {

        Bundle bundle = new Bundle();
        bundle.putString("menu", GsonUtils.toJson(data));
        StudyDakaMenuFragment fragment = new StudyDakaMenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_daka_menu;
    }

    @Override
    protected void init() {

        // Depends on the arguments set by getInstance; the list travels as JSON text rather than
        // as Serializable objects.
        String menu = getArguments().getString("menu");

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds MrDkBean
        // elements and not plain maps.
        Type type = new TypeToken<List<StudyHomeBean.DataBean.MrDkBean>>() {
        }.getType();

        data = GsonFactory.getSingletonGson().fromJson(menu, type);
        adapter = new DakaAdapter(data);

        adapter.setOnItemClickListener(new MyItemClick());
        rvMenu.setAdapter(adapter);
        // Four items per row.
        rvMenu.setLayoutManager(new GridLayoutManager(getContext(), 4));


    }

    @Override
    protected void addListeners() {

    }

    private class MyItemClick implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Position indexes data, the same list given to the adapter.
            StudyHomeBean.DataBean.MrDkBean datum = data.get(position);
            if (FastClickUtil.isFastClick()) {
                return;
            }

            // Reported before the switch, so every tap that passes the fast-click check is
            // counted, whatever the id.
            QTPointUtil.getInstance().studyMenu(datum.title);

            switch (datum.id) {
                case 10://每日一题

                    // An empty user id sends the user to login instead of the question.
                    if (TextUtils.isEmpty(getUserId())) {
                        OneLoginUtils.getInstance().toLogin(false,false);
                        return;
                    }

                    // Without a question id there is nothing to open, so the tap ends here.
                    if (TextUtils.isEmpty(datum.mr_id)) {
                        return;
                    }

                    // The event name comes from point_id through Util.isEmptyString.
                    StatsConfig.getInstance().onCountEvrnt(getActivity(), Util.isEmptyString(datum.point_id));
                    Intent intent = new Intent(mContext, DayTiDetailActivity.class);
                    intent.putExtra("mr_id", String.valueOf(datum.mr_id));
                    intent.putExtra("jc_title", datum.title);
                    startActivity(intent);

                    break;
                case 15://金句打卡

                    StatsConfig.getInstance().onCountEvrnt(getActivity(), Util.isEmptyString(datum.point_id));
                    Bundle bundle = new Bundle();
                    // The whole item goes to the quote check-in screen as a Serializable under
                    // "data".
                    bundle.putSerializable("data", datum);
                    ActivityUtils.startActivity(bundle, JinjuDkActivity.class);

                    break;
            }
        }
    }
}
