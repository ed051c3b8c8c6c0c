/*
 * Holds back a subclass's data load until its view exists, the fragment has resumed and it is
 * visible, and loads again when the stored area or the HomeLocation tab selection changes.
 * Visibility comes from setUserVisibleHint or, if no hint has arrived, from isHidden in onResume
 * and onHiddenChanged, and each of these paths calls checkLazy. onViewCreated records HomeLocation
 * state for later comparison, and onDestroyView clears the lifecycle flags and cancels OkGo
 * requests tagged with this fragment.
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
import com.talvoria.utils.HomeLocation;
import com.talvoria.utils.Util;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;

import es.dmoral.prefs.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseInformationLazyFragment extends Fragment {
    private static final String TAG = "BaseInformationLazyFrag";
    public View view;
    /**
     * checkLazy resets this to 1 only when the location selection has changed, not when only the
     * area changed.
     */
    public int page = 1;
    /**上下文*/
    public Context mContext;
    public Activity mActivity;
    /**视图是否加载完毕*/
    private boolean isLoaded = false;
    /**视图是否可见*/
    private boolean isVisibleToUser = false;
    /**
     * Becomes true once onResume has run for the current view, so no load can happen before that,
     * and onDestroyView clears it again.
     */
    private boolean isCallResume = false;
    /**
     * Once a visibility hint has arrived, onResume stops overwriting isVisibleToUser from
     * isHidden, so the hint's value is the one kept.
     */
    private boolean  isCallUserVisibleHint = false;
    String locationJsonStr = "";
    int locationLevel;
    /**
     * Holds the stored "areaId" from the last load; it starts at "0", the same default the read
     * uses, so an absent preference never counts as a change.
     */
    private String areaId = "0";
    protected String userId;
    private Toast result;

    Map<String, String> pageLocation = new HashMap<>();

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
        // The view field is never cleared, so a recreated view returns the same View, and init,
        // addListeners and ButterKnife binding run only for the first inflation.
        if (null == view) {
            // Needs mContext from onAttach, and the dialog exists before init runs, so subclass
            // setup can use it.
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
        // This registration pairs with the unregister in onDestroyView; both check
        // isRegiestEventBus, so its answer must not change while a view exists.
        if (isRegiestEventBus()) EventBus.getDefault().register(this);
        setSaveInstance(savedInstanceState);

        // This snapshot is retaken on each view creation, so checkLazy counts a location change
        // only if it was made after this point.
        locationJsonStr = HomeLocation.getInstance().getMultiCheckedTabJson();

        locationLevel = HomeLocation.getInstance().getAreaLevel();

        pageLocation = HomeLocation.getInstance().getPageInfo();
    }

    public String getUserId() {
        // Reads the preference on every call and caches the result in userId.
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
        // For example, a fragment shown through add/hide never receives a hint, so its visibility
        // is !isHidden(); inside a pager, the hint's value is kept.
        if (!isCallUserVisibleHint)
            isVisibleToUser = !isHidden();
        checkLazy();
    }

    private void checkLazy() {
        // Loads on the first visible resume, or when the stored "areaId" differs from the last
        // loaded one. It also loads whenever HomeLocation reports the location JSON changed, and
        // that branch needs a resume but not visibility.
        if (!isLoaded && isVisibleToUser && isCallResume
                || isLoaded && isVisibleToUser && isCallResume&& !Prefs.with(mContext).read("areaId", "0").equals(areaId)
                || isCallResume && !HomeLocation.noChange(locationJsonStr)
        ) {
            // This is checked again because the first two branches can fire with the location
            // unchanged, and a first load with an unchanged selection leaves page as it is.
            if (!HomeLocation.noChange(locationJsonStr)) {
                page = 1;
            }
            areaId =         Prefs.with(mContext).read("areaId", "0");
            lazyInit();
            isLoaded = true;
            // Snapshots are refreshed after lazyInit, so lazyInit still sees the previous
            // locationJsonStr, locationLevel and pageLocation.
            locationJsonStr = HomeLocation.getInstance().getMultiCheckedTabJson();
            locationLevel = HomeLocation.getInstance().getAreaLevel();
            pageLocation = HomeLocation.getInstance().getPageInfo();

        }
    }

    /**
     * 延迟初始化
     */
    protected abstract void lazyInit();


    public void showToast(final String msg) {
        Util.showToast(Util.isEmptyString(msg));
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public void initImmersionBar() {
        ImmersionBar.with(getActivity()).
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
        // Throws ClassCastException if the host context is not an Activity.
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
        // Clearing the flags makes the next view load again on its first visible resume, while
        // areaId and the location snapshots are kept.
        isLoaded = false;
        isVisibleToUser = false;
        isCallUserVisibleHint = false;
        isCallResume = false;
        super.onDestroyView();
    }
}
