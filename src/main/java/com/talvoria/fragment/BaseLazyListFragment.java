/*
 * Holds back a subclass's data load until its view exists, the fragment has resumed and it is
 * visible, then loads exactly once per view. Visibility comes from setUserVisibleHint or, if no
 * hint was given, from isHidden in onResume and onHiddenChanged, and each of these paths calls
 * checkLazy. onCreateView runs init and then addListeners. onDestroyView dismisses the loading
 * dialog, cancels OkGo requests tagged with this fragment, and clears the flags so that a new view
 * loads again.
 */
package com.talvoria.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.talvoria.R;
import com.talvoria.dialog.LoadingDialog;
import com.talvoria.utils.Util;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseLazyListFragment extends Fragment {
    public View view;
    /**上下文*/
    public Context mContext;
    public Activity mActivity;
    /**视图是否加载完毕*/
    private boolean isLoaded = false;
    /**视图是否可见*/
    private boolean isVisibleToUser = false;
    /**
     * Set by onResume, so no load happens before the first resume of the current view.
     */
    private boolean isCallResume = false;
    /**
     * Once a hint has arrived, onResume no longer derives visibility from isHidden.
     */
    private boolean  isCallUserVisibleHint = false;

    protected String userId;
    private Toast result;


    protected LoadingDialog loadingDialog;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        isVisibleToUser = !hidden;
        checkLazy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        isCallUserVisibleHint = true;
        checkLazy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // view is never cleared, so a recreated view reuses the first View, and init, addListeners
        // and binding do not run again.
        if (null == view) {
            loadingDialog = new LoadingDialog(mContext);

            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            init();
            addListeners();
        }
        return view;
    }



    public boolean defaultTextScale() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unregister in onDestroyView; both check isRegiestEventBus.
        if (isRegiestEventBus()) EventBus.getDefault().register(this);
        setSaveInstance(savedInstanceState);
    }

    public String getUserId() {
        return userId = Prefs.with(getActivity()).read("userId");
    }


    public boolean isRegiestEventBus() {
        return false;
    }

    protected void setSaveInstance(Bundle savedInstanceState) {

    }

    /**
     * 设置数据
     */
    protected abstract void init();

    protected abstract void addListeners();

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();




    @Override
    public void onResume() {
        super.onResume();
        isCallResume = true;
        // Hosts that use hide/show give no hint, so visibility falls back to !isHidden().
        if (!isCallUserVisibleHint)
            isVisibleToUser = !isHidden();
        checkLazy();
    }

    private void checkLazy() {
        // No condition here triggers a reload, so once isLoaded is set, further visibility changes
        // do nothing until onDestroyView.
        if (!isLoaded && isVisibleToUser && isCallResume
        ) {
            lazyInit();
            isLoaded = true;
        }
    }

    /**
     * 延迟初始化
     */
    protected abstract void lazyInit();


    public void showToast(final String msg) {
      Util.showToast(Util.isEmptyString(msg));
    }


    public void initImmersionBar() {
        // Configures the status bar through this fragment rather than through the host activity.
        ImmersionBar.with(this).
                transparentStatusBar().
                statusBarColor(R.color.white).
                statusBarDarkFont(true).
                fitsSystemWindows(true).init();
    }

    public void setImmersionBarStatusText() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }
    public void setImmersionBarStatusTextDark() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }
    public void setImmersionBarStatusTextDay() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Throws ClassCastException when the context is not an Activity.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        OkGo.getInstance().cancelTag(this);
        if (isRegiestEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Reset so that the next view's first visible resume calls lazyInit again.
        isLoaded = false;
        isVisibleToUser = false;
        isCallUserVisibleHint = false;
        isCallResume = false;
        super.onDestroyView();
    }
}
