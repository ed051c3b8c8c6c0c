/*
 * Shows one page of the user's collected books as a three-column grid. When init runs, it posts
 * the user id and page number, with a signature, to the collect list URL. If the response has
 * status 1, the body is parsed into CollectListResponse and its inner list goes to a new adapter
 * on the bound RecyclerView. setPageIndex only changes which page the next request asks for.
 */
package com.talvoria.fragment.book;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.BookCollectListAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.CollectListResponse;
import com.talvoria.utils.SignUtil;
import com.talvoria.utils.Url;
import com.talvoria.widget.viewpage.CustomViewpager;
import com.hjq.gson.factory.GsonFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CollectViewpageFragment extends BaseFragment {

    @BindView(R.id.rv_data)
    RecyclerView rvData;

    private Activity activity;
    private int postion;
    private CustomViewpager vp;

    /**
     * Page number sent to the server. It starts at 1 and is read when the request is built, so
     * setPageIndex must run before init to affect the first request.
     */
    private int page=1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_viewpage;
    }

    @Override
    protected void addListeners() {

    }

    public void setPageIndex(int page){

        this.page = page;

    }

    @Override
    protected void init() {

        getCollectList();

    }

    //获取我的收藏
    private void getCollectList() {

        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", getUserId());
        maps.put("page", page + "");
        // The signature is computed while the map holds only user_id and page, then stored under
        // its own key, so it never covers itself.
        maps.put("sign", SignUtil.sign(maps, getActivity()));

        OkGo.post(Url.LISTEN_BOOK_COLLECT_LIST)
                .params(maps)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {

                            JSONObject json = new JSONObject(s);

                            int status = json.getInt("status");

                            // Any other status leaves the grid without an adapter. The body is
                            // parsed twice: first to read status, then in full by Gson.
                            if (status == 1) {

                                CollectListResponse collectListResponse = GsonFactory.getSingletonGson().fromJson(s, CollectListResponse.class);

                                initView(collectListResponse.data.data);

                            }

                        } catch (Exception e) {

                            e.getStackTrace();
                        }
                    }
                });

    }

    private void initView(List<CollectListResponse.DataBean.DataListBean> data) {
        // Each call sets a new layout manager and adapter, replacing whatever an earlier response
        // showed.
        rvData.setLayoutManager(new GridLayoutManager(getActivity(),3));
        BookCollectListAdapter adapter = new BookCollectListAdapter(getActivity());
        adapter.setData(data);
        rvData.setAdapter(adapter);
        rvData.setHasFixedSize(true);
        rvData.setNestedScrollingEnabled(false);

    }
}
