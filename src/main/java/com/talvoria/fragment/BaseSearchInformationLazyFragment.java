/*
 * Lazily loads content for search conditions kept in preferences (area, time, keyword and search
 * type id) and loads again whenever the stored conditions differ from the ones last used. A load
 * waits until the view exists, the fragment has resumed and it is visible, with visibility taken
 * from setUserVisibleHint or from isHidden. checkLazy compares the public condition fields with
 * the preferences through getIsReload and refreshes those fields before each lazyInit.
 * onDestroyView cancels OkGo requests tagged with this fragment and clears the lifecycle flags.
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

public abstract class BaseSearchInformationLazyFragment extends Fragment {
    private static final String TAG = "BaseInformationLazyFrag";
    public View view;
    /**上下文*/
    public Context mContext;
    public Activity mActivity;
    /**
     * Reset to 1 before any load whose stored conditions differ from the snapshot.
     */
    protected int page = 1;
    /**
     * keyword, areaId, timeId and titleId mirror their preference keys as of the last load and can
     * be read by subclasses in lazyInit.
     */
    public String keyword;
    public String areaId;
    private boolean isLoaded = false;
    /**视图是否可见*/
    private boolean isVisibleToUser = false;
    private boolean isCallResume = false;
    /**
     * Once a hint has arrived, onResume stops deriving visibility from isHidden.
     */
    private boolean  isCallUserVisibleHint = false;

    protected String userId;
    private Toast result;
    public String timeId;
    public String titleId;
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
        if (null == view) {
            // This is the first snapshot, taken with the same defaults getIsReload uses so that an
            // untouched preference is not seen as a change; it runs only on the first inflation,
            // because view is never cleared.
            areaId = Prefs.with(mContext).read("search_inforation_area_id","0");
            timeId = Prefs.with(mContext).read("search_inforation_time_id", "");
            keyword = Prefs.with(mContext).read("search_inforation_keyword", "");
            titleId = Prefs.with(mContext).read("search_inforation_search_type_id","3");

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
        // Pairs with the unregister in onDestroyView.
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
        // If no hint has arrived, visibility is taken from !isHidden().
        if (!isCallUserVisibleHint)
            isVisibleToUser = !isHidden();
        checkLazy();
    }

    private void checkLazy() {
        // For example, after a load with areaId "0", the user stores "12" under
        // search_inforation_area_id and the fragment resumes visible, so the second branch fires:
        // page becomes 1, the four fields are read again, and lazyInit runs.
        if (!isLoaded && isVisibleToUser && isCallResume
                || isLoaded && isVisibleToUser && isCallResume&& getIsReload()
        ) {
            // Checked before the fields are read again; on a first load with unchanged conditions,
            // page keeps its value.
            if(getIsReload()) page = 1;
            areaId =         Prefs.with(mContext).read("search_inforation_area_id","0");
            timeId = Prefs.with(mContext).read("search_inforation_time_id", "");
            keyword = Prefs.with(mContext).read("search_inforation_keyword", "");
            titleId = Prefs.with(mContext).read("search_inforation_search_type_id","3");
            // The fields are refreshed before lazyInit, so the load sees the current conditions.
            lazyInit();
            isLoaded = true;
        }
    }

    /**
     * Whether any stored search condition differs from the one last loaded.
     */
    private boolean getIsReload() {
        return !Prefs.with(mContext).read("search_inforation_area_id","0").equals(areaId) ||
                !Prefs.with(mContext).read("search_inforation_time_id", "").equals(timeId) ||
                !Prefs.with(mContext).read("search_inforation_keyword", "").equals(keyword) ||
                !Prefs.with(mContext).read("search_inforation_search_type_id","3").equals(titleId);
    }

    /**
     * 延迟初始化
     */
    protected abstract void lazyInit();


    public void showToast(final String msg) {
       Util.showToast(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public void initImmersionBar() {
        // Applies the status bar style through the host activity.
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
        // Throws ClassCastException when the context is not an Activity.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onDestroyView() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only requests tagged with this fragment instance are cancelled.
        OkGo.getInstance().cancelTag(this);
        if (isRegiestEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // The flags are reset but the condition fields persist, so the next view's first load
        // resets page only if the conditions changed in the meantime.
        isLoaded = false;
        isVisibleToUser = false;
        isCallUserVisibleHint = false;
        isCallResume = false;
        super.onDestroyView();
    }
}
