/*
 * Shows up to three public courses from a JSON array passed in as a string, as a horizontal grid
 * whose rows hold one column of items. Page type 0 takes the first three courses and page type 1
 * takes the next three, all kept in the data list that the adapter and both click listeners index
 * by position. Tapping a card opens the course detail. Its buttons either fetch live-room data and
 * enter a room, or post a reservation that launches a WeChat mini program or shows a dialog and
 * refreshes the parent. The parent is kept in a static field set by newInstance, so newInstance
 * must run before any reservation reply arrives.
 */
package com.talvoria.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.talvoria.App;
import com.talvoria.R;
import com.talvoria.activity.course.CourseDetailsActivity;
import com.talvoria.adapter.PublicCourseAdapter;
import com.talvoria.dialog.CourseReservationDialog;
import com.talvoria.fragment.homefragment.bean.HomeBean;
import com.talvoria.fragment.homefragment.view.HomeFirstFragment;
import com.talvoria.mode.CourseHomeListResponse;
import com.talvoria.mode.CourseReservationBean;
import com.talvoria.mode.LiveOrHfResponse;
import com.talvoria.utils.DialogCallback;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.utils.Util;
import com.talvoria.utils.ZhiboConfigUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public  class HomeFirstCourseFragment extends  BaseFragment{
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    /**
     * Static, so one value is shared by every instance and the most recent newInstance call wins;
     * the reservation callback reads fromWXRefresh and smartRefreshLayout through it.
     */
    static  HomeFirstFragment  mParentFragment ;
    /**
     * Backs the adapter, which is built over this same list object; click positions index directly
     * into it, so it must not be reordered without notifying the adapter.
     */
    List<HomeBean.DataBean.GkCourseBean.ListBean> data  =new ArrayList<>();

    PublicCourseAdapter adapter ;
    /**
     * courses must be a JSON array of ListBean objects; pageType picks the slice in init, where 0
     * and 1 are the only values handled.
     */
    public static HomeFirstCourseFragment newInstance(HomeFirstFragment  homeFirstFragment,String  courses,int  pageType){
        mParentFragment =homeFirstFragment;
        HomeFirstCourseFragment  fragment =new HomeFirstCourseFragment();
        Bundle bundle =new Bundle();
        bundle.putString("data_str",courses);
        bundle.putInt("page",pageType);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_first_course;
    }
    @Override
    protected void init() {
        Bundle arguments = getArguments();
        // A missing page argument falls back to 0, the first-slice case.
        int page = arguments.getInt("page", 0);
        String data_str = arguments.getString("data_str", "");
        Type type =new TypeToken<List<HomeBean.DataBean.GkCourseBean.ListBean>>() {

        }.getType();
        // The Gson TypeToken keeps the generic element type so each entry becomes a ListBean
        // rather than a map.
        List<HomeBean.DataBean.GkCourseBean.ListBean> courses = GsonFactory.getSingletonGson().fromJson(data_str, type);
        if(page == 0 ){
            data .clear();
            // Only more than three triggers the copy by index; with exactly three the else branch
            // adds all three, so the result is the same.
            if(courses.size()>3){
                //截取前3 个

                data.add(courses.get(0));
                data.add(courses.get(1));
                data.add(courses.get(2));

            }else{
                data.addAll(courses);
            }

            // Only the final shown item has lastPosition set to true here; the other items keep
            // whatever the JSON gave them.
            if(!data.isEmpty()){
                data.get(data.size()-1).lastPosition=true;
            }


        } else if(page ==1 ){
            data.clear();
            //截前3个后的3个
            for(int  i=3; i< courses.size();i++){
                if(data.size()<3){
                    data.add(courses.get(i));

                }
            }
            if(null !=data && !data.isEmpty()){
                data.get(data.size()-1).lastPosition=true;
            }




        }

        adapter =new PublicCourseAdapter(data);
        // The whole-card tap and the child button taps use separate listeners; goStudy is reached
        // from both.
        adapter.setOnItemClickListener(new MyItemClick());


        // card_ordered is registered here but the switch below has no case for it, so a tap on it
        // does nothing.
        adapter.addChildClickViewIds(R.id.card_watch_live, R.id.card_ordered, R.id.card_go_order, R.id.card_go_study);
        adapter.setOnItemChildClickListener(new MyItemChildClickListener());

        rvCourse.setAdapter(adapter);
        // With HORIZONTAL orientation the span count of 3 sets rows, so the at most three items
        // fill a single column from top to bottom.
        GridLayoutManager layoutManager =new GridLayoutManager(getContext(),3);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        rvCourse.setLayoutManager(layoutManager);
    }

    private class MyItemChildClickListener implements OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


            // position comes from the adapter and maps straight into data, because the adapter was
            // built over that list.
            HomeBean.DataBean.GkCourseBean.ListBean listBean = data.get(position);

            int id = view.getId();
            switch (id) {
                case R.id.card_watch_live:// 观看直播

                    // from is sent as 1 in the request body.
                    getLiveData(listBean.zb_section_id, listBean.zb_type, 1);

                    break;
                case R.id.card_go_study: //去学习
                    goStudy(listBean);
                    break;
                case R.id.card_go_order: //预约
                    courseReservation(listBean);
                    break;
            }

        }
    }
    private class MyItemClick implements OnItemClickListener{
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            HomeBean.DataBean.GkCourseBean.ListBean listBean = data.get(position);
            goStudy(listBean);
        }
    }

    /**
     * 去学习
     * */
    private void goStudy(HomeBean.DataBean.GkCourseBean.ListBean listBean) {
        // Only type and id are copied; the detail screen receives a bean with every other field
        // left at its default.
        CourseHomeListResponse.DataBean.CoursesBean coursesBean = new CourseHomeListResponse.DataBean.CoursesBean();
        coursesBean.type = listBean.type;
        coursesBean.id = listBean.id;

        CourseDetailsActivity.goCourseDetail(mContext, coursesBean);
    }

    /**
     * 获取直播信息
     * */
    public void getLiveData(String section_id, String type, int from) {
        // The same dialog is given to DialogCallback, so both this method and the callback work
        // with one dialog instance.
        loadingDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId());
        params.put("type", type);
        params.put("from", String.valueOf(from));
        params.put("section_id", section_id);
        // sign is computed over the four parameters already in the map, so it must be the last
        // entry put; adding a parameter after this line leaves it out of the signature.
        params.put("sign", SignUtil.sign(params, mContext));
        OkGo.<String>post(Url.GET_LIVE_DATA)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String o, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(o);
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            // status 1 means success; any other value shows the server's msg and
                            // enters no room.
                            if (status == 1) {
                                LiveOrHfResponse t = GsonFactory.getSingletonGson().fromJson(o, LiveOrHfResponse.class);
                                // When live_data is null the reply is accepted but nothing further
                                // happens.
                                if (t.data.live_data != null) {
                                    // The "close_pip" string event is posted before entering the
                                    // room, so its subscribers handle it first.
                                    EventBus.getDefault().post("close_pip");
                                    LiveOrHfResponse.DataBean.LiveDataBean liveData = t.data.live_data;

                                    //按 bj_type 选择进入互动课堂或直播间

                                    LPSignEnterRoomModel lpSignEnterRoomModel = ZhiboConfigUtils.getZBLPSignEnterRoomModel(liveData);
                                    // bj_type 2 opens the interactive-class UI; any other value,
                                    // including 0, opens the standard live-room UI.
                                    if (liveData.bj_type == 2) {
                                        InteractiveClassUI.enterRoom(mContext, lpSignEnterRoomModel);
                                    } else {
                                        LiveSDKWithUI.enterRoom(mContext, lpSignEnterRoomModel);
                                    }

                                }

                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 预约
     * */
    private void courseReservation(HomeBean.DataBean.GkCourseBean.ListBean listBean) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getUserId());
        params.put("course_type", listBean.type);
        // id is turned into a string because the parameter map holds only strings; the same id
        // goes into the mini program path below.
        params.put("course_id", String.valueOf(listBean.id));
        params.put("jie_id", listBean.zb_section_id);
        params.put("zb_type", listBean.zb_type);
        // As in getLiveData, sign must be put last so it covers every other parameter.
        params.put("sign", SignUtil.sign(params, mContext));
        OkGo.<String>post(Url.COURSE_RESERVATION)
                .tag(this)
                .params(params)
                .execute(new DialogCallback(mContext, loadingDialog) {
                    @Override
                    public void onSuccess(String o, Call call, Response response) {
                        CourseReservationBean bean = GsonFactory.getSingletonGson().fromJson(o, CourseReservationBean.class);
                        if (bean.status == 1) {
                            if (bean.data.prebook == 2) {
                                //prebook 为 2：拉起小程序
                                if (Util.isWxAppInstalled(App.CONTEXT)) {
                                    WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
                                    request.userName = bean.data.wx_id; // 填小程序原始id
                                    // The query repeats the request values, e.g. user u1, type 2,
                                    // course 7, section s9, zb_type 1 give
                                    // "?id=u1&course_type=2&course_id=7&jie_id=s9&zb_type=1" after
                                    // wx_path.
                                    request.path = bean.data.wx_path + "?id=" + getUserId() + "&course_type=" + listBean.type + "&course_id=" + listBean.id+ "&jie_id=" + listBean.zb_section_id + "&zb_type=" + listBean.zb_type;////拉起小程序页面
                                    request.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
                                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), App.wxAppID);
                                    api.sendReq(request);

                                    // Set after sendReq on the shared parent, so it applies to
                                    // whichever parent the last newInstance call stored.
                                    mParentFragment.fromWXRefresh = true;
                                } else {
                                    showToast("未安装微信");
                                }
                            } else {//其余情况：显示预约弹窗并刷新
                                // Every prebook value other than 2 takes this branch, which shows
                                // the dialog and pulls the parent's refresh layout to reload.
                                CourseReservationDialog reservationDialog = new CourseReservationDialog(mContext);
                                reservationDialog.show();

                                mParentFragment.smartRefreshLayout.autoRefresh();

                            }
                        } else {
                            // A status other than 1 shows the server's msg and leaves the parent
                            // unchanged.
                            showToast(bean.msg);
                        }
                    }
                });

    }

    /**
     * Left empty because init already attaches both click listeners to the adapter.
     */
    @Override
    protected void addListeners() {

    }
}
