/*
 * Shows one tab of a home-page pager as a vertical list built from a list passed in the arguments,
 * with no network request. The "tab" argument, a string from "0" to "5", picks which of six list
 * adapters renders the serializable "list" argument, and each adapter also gets "cat_name".
 * initView inflates fragment_home_viewpage itself and registers the view with the CustomViewpager
 * at the position given to the constructor.
 */
package com.talvoria.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.adapter.CktxListAdapter;
import com.talvoria.adapter.FllxListAdapter;
import com.talvoria.adapter.GjclListAdapter;
import com.talvoria.adapter.HylxListAdapter;
import com.talvoria.adapter.LxztListAdapter;
import com.talvoria.adapter.MsjjListAdapter;
import com.talvoria.widget.viewpage.BaseFragmentViewpage;
import com.talvoria.widget.viewpage.CustomViewpager;
import com.talvoria.widget.loadview.LoadDataLayout;

import java.util.List;

public class HomeViewpageFragment extends BaseFragmentViewpage {

    @BindView(R.id.rv_page)
    RecyclerView rvPage;
    @BindView(R.id.ldl)
    LoadDataLayout ldl;

    private Activity activity;
    private CustomViewpager vp;
    private int postion;

    /**
     * The activity is used for inflation, and the pager and position are kept for initView.
     */
    public HomeViewpageFragment(Activity activity, CustomViewpager vp, int postion) {
        this.activity = activity;
        this.vp = vp;
        this.postion = postion;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(activity, R.layout.fragment_home_viewpage, null);
        // Tells the pager which view belongs to this fragment's position.
        vp.setObjectForPosition(view, postion);
        return view;
    }

    @Override
    protected void addListeners() {
    }

    @Override
    protected void init() {
        // The arguments must contain "tab", because it is compared with equals below.
        String string = getArguments().getString("tab");
        rvPage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Example: tab "3" builds FllxListAdapter over the list argument. A tab outside "0" to "5"
        // leaves rvPage without an adapter.
        if (string.equals("0")) {
            // The list is a raw unchecked cast, so its elements must be of the type the chosen
            // adapter expects.
            List datas = (List) getArguments().getSerializable("list");
            LxztListAdapter lxztListAdapter = new LxztListAdapter(getActivity());
            lxztListAdapter.setData(datas);
            lxztListAdapter.setCatName(getArguments().getString("cat_name"));
            rvPage.setAdapter(lxztListAdapter);
        } else if (string.equals("1")) {
            List datas = (List) getArguments().getSerializable("list");
            CktxListAdapter cktxListAdapter = new CktxListAdapter(getActivity());
            cktxListAdapter.setData(datas);
            cktxListAdapter.setCatName(getArguments().getString("cat_name"));
            rvPage.setAdapter(cktxListAdapter);
        } else if (string.equals("2")) {
            List datas = (List) getArguments().getSerializable("list");
            HylxListAdapter hylxListAdapter = new HylxListAdapter(getActivity());
            hylxListAdapter.setData(datas);
            hylxListAdapter.setCatName(getArguments().getString("cat_name"));
            rvPage.setAdapter(hylxListAdapter);
        } else if (string.equals("3")) {
            List datas = (List) getArguments().getSerializable("list");
            FllxListAdapter fllxListAdapter = new FllxListAdapter(getActivity());
            fllxListAdapter.setData(datas);
            fllxListAdapter.setCatName(getArguments().getString("cat_name"));
            rvPage.setAdapter(fllxListAdapter);
        } else if (string.equals("4")) {
            List datas = (List) getArguments().getSerializable("list");
            MsjjListAdapter msjjListAdapter = new MsjjListAdapter(getActivity());
            msjjListAdapter.setData(datas);
            msjjListAdapter.setCatName(getArguments().getString("cat_name"));
            rvPage.setAdapter(msjjListAdapter);
        } else if (string.equals("5")) {
            List datas = (List) getArguments().getSerializable("list");
            GjclListAdapter gjclListAdapter = new GjclListAdapter(getActivity());
            gjclListAdapter.setData(datas);
            gjclListAdapter.setCatName(getArguments().getString("cat_name"));
            rvPage.setAdapter(gjclListAdapter);
        } else if (string.equals("-1")) {
        }
        // These settings apply whichever adapter was chosen. With nested scrolling off, the list
        // does not take part in nested scrolling with an enclosing scroll container.
        rvPage.setHasFixedSize(true);
        rvPage.setNestedScrollingEnabled(false);
        // ldl is given rvPage after the adapter is set.
        ldl.setBindView(rvPage);
    }
}
