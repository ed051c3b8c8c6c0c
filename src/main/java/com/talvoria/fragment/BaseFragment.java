/*
 * Base for the app's fragments, fixing the order of their setup and teardown. onAttach keeps the
 * context and casts it to BaseActivity. onCreateView inflates getLayoutId, binds the views and
 * creates the loading dialog. onViewCreated registers with EventBus when isRegiestEventBus returns
 * true, then calls setSaveInstance, init and addListeners in that order. onDestroyView dismisses a
 * showing loading dialog, cancels network requests tagged with this fragment, and unregisters from
 * EventBus.
 */
package com.talvoria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.utils.Util;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Created in onCreateView, so it is available to init and to every later callback.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Set in onAttach. Attaching to an activity that is not a BaseActivity makes the cast throw.
     */
    public  BaseActivity mActivity;
    public   Context mContext;
    private Toast result;
    public View view;
    /**
     * Holds the last value read by getUserId, and is overwritten on every call.
     */
    protected String userId;
    /**
     * fragment 处理逻辑方法
     */
    protected abstract void init();

    protected abstract int getLayoutId();

    protected abstract void addListeners();

    protected void setSaveInstance(Bundle savedInstanceState) {

    }

    public boolean defaultTextScale(){
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(getActivity());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isRegiestEventBus is asked separately here and in onDestroyView, so an override must
        // return the same value for the fragment's whole life.
        if (isRegiestEventBus()) {
            EventBus.getDefault().register(this);
        }
        setSaveInstance(savedInstanceState);
        // init runs before addListeners, so views and adapters set up in init exist when the
        // listeners are attached.
        init();
        addListeners();
    }

    /**
     * 是否注册eventbus
     */
    public boolean isRegiestEventBus() {
        return false;
    }

    public String getUserId() {

        // Read from preferences on every call, so a login or logout is seen by the next caller.
        userId = Prefs.with(getActivity()).read("userId");
        return userId;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showToast(final String text) {

        Util.showToast(Util.isEmptyString(text));
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    public void initImmersionBar() {
        ImmersionBar.with(getActivity()).transparentStatusBar().statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();

    }

    //设置状态栏字体为黑色
    public void setImmersionBarStatusText() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    //设置状态栏字体为黑色
    public void setImmersionBarStatusTextDark() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();

    }

    //设置状态栏字体为白色
    public void setImmersionBarStatusTextDay() {

        ImmersionBar.with(this).statusBarDarkFont(false).init();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onDestroyView() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        // Cancels only requests tagged with this fragment, such as the one AreaChooseFragment
        // starts with tag(this).
        OkGo.getInstance().cancelTag(this);//取消网络请求
        if (isRegiestEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

}
