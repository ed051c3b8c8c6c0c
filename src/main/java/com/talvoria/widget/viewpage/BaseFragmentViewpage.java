/*
 * Base for fragments hosted in a view pager. Subclasses inflate their layout in initView. Once the
 * view exists, the class passes on saved state, binds ButterKnife views and creates a loading
 * dialog, then calls init and addListeners in that order. It also reads the stored user id from
 * preferences and offers toast and status bar helpers.
 */
package com.talvoria.widget.viewpage;

import android.annotation.SuppressLint;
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

import es.dmoral.prefs.Prefs;

/**
 * Use viewpage+fragment Fragment使用
 */
public abstract class BaseFragmentViewpage extends Fragment {

    public View view;

    public LoadingDialog loadingDialog;
    protected String userId;

    protected void setSaveInstance(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Whatever the subclass's initView returns becomes the fragment's root view; getLayoutId
        // is not called here.
        return initView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSaveInstance(savedInstanceState);
        // Binding runs before init and addListeners, so both can use the bound view fields.
        ButterKnife.bind(this, view);

        // A fresh dialog is created each time the view is created, replacing any earlier one.
        loadingDialog = new LoadingDialog(getActivity());
        init();
        addListeners();

    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract int getLayoutId();

    protected abstract void addListeners();

    protected abstract void init();

    public String getUserId() {
        // Read from preferences on every call and cached in userId, so a changed stored value is
        // picked up.
        userId = Prefs.with(getActivity()).read("userId");
        return userId;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private Toast result;

    @SuppressLint("ShowToast")
    public void showToast(final String msg) {
        Util.showToast(Util.isEmptyString(msg));
    }

    /**
     * 要调用，重写
     */
    public void initImmersionBar() {
        // Not called by this class; a subclass calls it to get a transparent status bar with a
        // white colour and dark text that fits system windows.
        ImmersionBar.with(getActivity())
                .transparentStatusBar()  //透明状态栏
                .statusBarColor(R.color.white)     //状态栏颜色
                .statusBarDarkFont(true)     //状态栏字体是深色
                .fitsSystemWindows(true)

                .init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
