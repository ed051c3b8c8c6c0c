/*
 * Shows a dialog that lets the user pick a province, then a city, then a district across three
 * ViewPager pages tied to a TabLayout. All area data is one JSON string read from
 * SharePrefenceUtils under "address". Each level's list is rebuilt by parsing that string again,
 * filtering by parent id and sorting by a pinyin initial. A click on one level fills the next page
 * and moves to it. When the next level has no entries, the click instead reports the names chosen
 * so far through ConfiredListener and dismisses. mCurrentOneSelect and mCurrentTwoSelect remember
 * the chosen rows, so later levels can read their names.
 */
package com.talvoria.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvoria.R;
import com.talvoria.mode.AreaAllBean;
import com.talvoria.mode.AreaBean;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.android.material.tabs.TabLayout;
import com.hjq.gson.factory.GsonFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BottomAreaDialog extends Dialog {

    private final Activity context;
    private final TabLayout mTabLayout;
    private final ViewPager viewPager;

    /**
     * Index of the selected province row, or -1 when none is chosen yet. The city and district
     * handlers read the province name at this index.
     */
    private int mCurrentOneSelect = -1;
    /**
     * Index of the selected city row, or -1 when none is chosen. It is reset whenever a new
     * province fills the city page.
     */
    private int mCurrentTwoSelect = -1;

    private AreaListAdapter oneAreaAdapter;
    private AreaListAdapter twoAreaAdapter;
    private AreaListAdapter threeAreaAdapter;

    /**
     * Raw JSON for every area. When it is null or empty, each loader returns an empty list.
     */
    private String areaData;

    private PinyinComparator pinyinComparator;

    public interface ConfiredListener {
        void callBackLocation(String province, String city, String country);
    }

    /**
     * Unselected tabs use tv0 and the selected tab uses tv5.
     */
    public void setTabTextColor() {
        if (mTabLayout != null) mTabLayout.setTabTextColors(context.getColor(R.color.tv0), context.getColor(R.color.tv5));
    }

    public BottomAreaDialog(Activity c, final ConfiredListener callback) {
        super(c, R.style.applyWindowStyle);
        setContentView(R.layout.dialog_choice_area);
        context = c;
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Offsets the window by the full display height, at full width and content height.
        lp.x = 0;
        lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(lp);
        // Outside touches do not close the dialog. Only the close image, the back key or a
        // finished selection dismiss it.
        this.setCanceledOnTouchOutside(false);
        areaData = SharePrefenceUtils.with(c).readString("address", null);
        pinyinComparator = new PinyinComparator();

        mTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each level gets its own RecyclerView and LinearLayoutManager, because a layout manager
        // can be attached to only one RecyclerView; hence the reassignments below.
        RecyclerView oneRecyclerView = new RecyclerView(c);
        RecyclerView twoRecyclerView = new RecyclerView(c);
        RecyclerView threeRecyclerView = new RecyclerView(c);
        oneRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        twoRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        threeRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        List<View> viewList = new ArrayList<>();
        viewList.add(oneRecyclerView);
        viewList.add(twoRecyclerView);
        viewList.add(threeRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(c);
        oneRecyclerView.setLayoutManager(layoutManager);
        layoutManager = new LinearLayoutManager(c);
        twoRecyclerView.setLayoutManager(layoutManager);
        layoutManager = new LinearLayoutManager(c);
        threeRecyclerView.setLayoutManager(layoutManager);
        // The adapters start with empty mutable lists, and replaceData swaps in content later.
        oneAreaAdapter = new AreaListAdapter(new ArrayList<AreaBean>());
        oneRecyclerView.setAdapter(oneAreaAdapter);
        twoAreaAdapter = new AreaListAdapter(new ArrayList<AreaBean>());
        twoRecyclerView.setAdapter(twoAreaAdapter);
        threeAreaAdapter = new AreaListAdapter(new ArrayList<AreaBean>());
        threeRecyclerView.setAdapter(threeAreaAdapter);

        PagerViewAdapter<View> pagerViewAdapter = new PagerViewAdapter<>(viewList);
        viewPager.setAdapter(pagerViewAdapter);
        // Creates one tab per pager page, three in all. The getTabAt(0..2) calls below depend on
        // this running first.
        mTabLayout.setupWithViewPager(viewPager);
        // getProvinceData builds a new list and returns it, so an empty result just leaves page
        // one empty.
        List<AreaBean> oneList = getProvinceData();
        if (oneList != null) {
            oneAreaAdapter.replaceData(oneList);
        }
        // Tab one shows the prompt label until a province is chosen. Tabs two and three have no
        // title, because the pager supplies none.
        mTabLayout.getTabAt(0).setText("请选择");

        oneAreaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the province that is already selected only moves to the city page,
                // without reloading it.
                if (mCurrentOneSelect == position) {
                    viewPager.setCurrentItem(1, true);
                    return;
                }
                // Clears the old highlight before marking the new row, so only one province row
                // shows as selected.
                if (mCurrentOneSelect != -1) {
                    oneAreaAdapter.getData().get(mCurrentOneSelect).setSelect(false);
                    oneAreaAdapter.notifyItemChanged(mCurrentOneSelect);
                }
                mCurrentOneSelect = position;

                oneAreaAdapter.getData().get(mCurrentOneSelect).setSelect(true);
                oneAreaAdapter.notifyItemChanged(mCurrentOneSelect);

                List<AreaBean> twoList = getCityData(oneAreaAdapter.getData().get(mCurrentOneSelect).getAreaId());
                // A province with cities fills page two and moves there. It also clears the
                // district page, tab three and the city index, since those belonged to the old
                // province.
                if (twoList != null && twoList.size() != 0) {
                    twoAreaAdapter.replaceData(twoList);
                    mTabLayout.getTabAt(0).setText(oneAreaAdapter.getData().get(position).getAreaName());
                    mTabLayout.getTabAt(1).setText("请选择");
                    viewPager.setCurrentItem(1, true);
                    mTabLayout.getTabAt(2).setText(null);
                    threeAreaAdapter.replaceData(new ArrayList<AreaBean>());
                    mCurrentTwoSelect = -1;
                } else {
                    mTabLayout.getTabAt(0).setText(oneAreaAdapter.getData().get(position).getAreaName());
                    mTabLayout.getTabAt(1).setText(null);
                    mTabLayout.getTabAt(2).setText(null);
                    twoAreaAdapter.replaceData(new ArrayList<AreaBean>());
                    threeAreaAdapter.replaceData(new ArrayList<AreaBean>());
                    callback.callBackLocation(oneAreaAdapter.getData().get(mCurrentOneSelect).getAreaName(), null,null);
                    dismiss();
                }
            }
        });
        twoAreaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Does nothing when FastClickUtil.isFastClick() returns true.
                if (FastClickUtil.isFastClick()) return;
                // The districts are loaded before the reselect check, because that check needs to
                // know whether the city has any.
                List<AreaBean> threeList = getAreaData(twoAreaAdapter.getData().get(position).getAreaId());
                // Reselecting the current city only jumps ahead when it has districts. A city with
                // no districts falls through, so it is reported again and the dialog closes.
                if (mCurrentTwoSelect == position && threeList.size() > 0) {
                    viewPager.setCurrentItem(2, true);
                    return;
                }
                if (mCurrentTwoSelect != -1) {
                    twoAreaAdapter.getData().get(mCurrentTwoSelect).setSelect(false);
                    twoAreaAdapter.notifyItemChanged(mCurrentTwoSelect);
                }
                mCurrentTwoSelect = position;
                twoAreaAdapter.getData().get(mCurrentTwoSelect).setSelect(true);
                twoAreaAdapter.notifyItemChanged(mCurrentTwoSelect);
                // With no districts, the province and city are reported with a null district and
                // the dialog closes. Otherwise page three is filled and shown.
                if (threeList.size() == 0) {
                    mTabLayout.getTabAt(1).setText(twoAreaAdapter.getData().get(mCurrentTwoSelect).getAreaName());
                    mTabLayout.getTabAt(2).setText(null);
                    callback.callBackLocation(oneAreaAdapter.getData().get(mCurrentOneSelect).getAreaName(),
                            twoAreaAdapter.getData().get(mCurrentTwoSelect).getAreaName(),null);
                    dismiss();
                } else {
                    threeAreaAdapter.replaceData(threeList);
                    mTabLayout.getTabAt(2).setText("请选择");
                    mTabLayout.getTabAt(1).setText(twoAreaAdapter.getData().get(mCurrentTwoSelect).getAreaName());
                    viewPager.setCurrentItem(2, true);
                }
            }
        });
        threeAreaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Districts keep no selection index. The tapped row is marked and reported
                // together with the province and city at mCurrentOneSelect and mCurrentTwoSelect,
                // and then the dialog closes.
                mTabLayout.getTabAt(2).setText(threeAreaAdapter.getData().get(position).getAreaName());
                threeAreaAdapter.getData().get(position).setSelect(true);
                threeAreaAdapter.notifyItemChanged(position);

                callback.callBackLocation(oneAreaAdapter.getData().get(mCurrentOneSelect).getAreaName(),
                        twoAreaAdapter.getData().get(mCurrentTwoSelect).getAreaName(),
                        threeAreaAdapter.getData().get(position).getAreaName());
                dismiss();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key dismisses the dialog while it is showing. Other keys get the default
        // handling.
        if (keyCode == event.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                return false;
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Binds one AreaBean row: the name, a letter header on the first row of each initial, and tv5
     * text for a selected row or tv0 otherwise.
     */
    public class AreaListAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {
        public AreaListAdapter(List<AreaBean> data) {
            super(R.layout.item_area, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AreaBean areaBean) {
            baseViewHolder.setText(R.id.tvName, Util.isEmptyString(areaBean.getAreaName()));
            // Example: in a list sorted as A, A, B, rows 0 and 2 show the headers A and B. Row 1
            // maps to section A, whose first row is index 0, so its letter is hidden.
            int position = getSectionForPosition(areaBean);
            if (getItemPosition(areaBean) == getPositionForSection(position)) {
                baseViewHolder.setText(R.id.tvLetter, areaBean.getSortLetters()).setVisible(R.id.tvLetter, true);
            } else {
                baseViewHolder.setGone(R.id.tvLetter, true);
            }
            if (areaBean.isSelect())
                baseViewHolder.setTextColor(R.id.tvName, context.getColor(R.color.tv5));
            else
                baseViewHolder.setTextColor(R.id.tvName, context.getColor(R.color.tv0));
        }


        /**
         * Returns the character code of the row's first sort letter, used as the section key.
         */
        public int getSectionForPosition(AreaBean employeeEntity) {
            return employeeEntity.getSortLetters().charAt(0);
        }

        /**
         * Scans linearly for the first row whose upper-cased sort letter equals the section, and
         * returns -1 if there is none. The lists are sorted by PinyinComparator, so rows sharing a
         * letter are adjacent and only the first of them gets a header.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getData().size(); i++) {
                String sortStr = getData().get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

    }


    /**
     * The pages are fixed views kept in the list. instantiateItem attaches the view itself and
     * returns it as the page key, so isViewFromObject is an identity check and destroyItem simply
     * detaches the view.
     */
    private class PagerViewAdapter<T extends View> extends PagerAdapter {

        private List<T> mTList;

        public PagerViewAdapter(List<T> list) {
            mTList = list;
        }

        @Override
        public int getCount() {
            return mTList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            T t = mTList.get(position);
            container.addView(t);
            return t;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mTList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }


    /**
     * Orders rows by sort letter, with "@" forced first and "#" forced last. Example: "#" against
     * "B" returns 1, so "#" rows sink to the end.
     */
    public class PinyinComparator implements Comparator<AreaBean> {

        @Override
        public int compare(AreaBean o1, AreaBean o2) {
            if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }

    /**
     * Builds the district list from every region whose parent id equals the chosen city's area id,
     * maps each one to an AreaBean and sorts the result.
     */
    private List<AreaBean> getAreaData(int parentId) {
        List<AreaBean> areaList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(areaData)) {
                AreaAllBean.DataBean dataBean = GsonFactory.getSingletonGson().fromJson(areaData, AreaAllBean.class).getData();
                if (dataBean != null) {
                    List<AreaAllBean.DataBean.RegionBean> regionList = dataBean.getRegion();
                    for (int i = 0; i < regionList.size(); i++) {
                        if (parentId == regionList.get(i).getParentId()) {
                            AreaBean bean = new AreaBean();
                            bean.setAreaId(regionList.get(i).getAreaId());
                            bean.setAreaName(regionList.get(i).getAreaName());
                            bean.setParentId(regionList.get(i).getParentId());
                            // The sort letter comes from the pinyin of the first character only.
                            // An initial outside A-Z, as for a name starting with a digit, becomes
                            // "#". An empty name leaves the sort letter unset.
                            if (!TextUtils.isEmpty(regionList.get(i).getAreaName())) {
                                String pinyin = Pinyin.toPinyin(regionList.get(i).getAreaName().substring(0, 1), "").toLowerCase();
                                if (!TextUtils.isEmpty(pinyin)) {
                                    String sortString = pinyin.substring(0, 1).toUpperCase();
                                    if (sortString.matches("[A-Z]")) {
                                        bean.setSortLetters(sortString.toUpperCase());
                                    } else {
                                        bean.setSortLetters("#");
                                    }
                                }
                            }
                            areaList.add(bean);
                        }
                    }
                    Collections.sort(areaList, pinyinComparator);
                }
            }
        } catch (Exception e) {
        }
        return areaList;
    }

    /**
     * Works like getAreaData, but over the city entries, filtered by the chosen province's area
     * id.
     */
    private List<AreaBean> getCityData(int parentId) {
        List<AreaBean> areaList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(areaData)) {
                AreaAllBean.DataBean dataBean = GsonFactory.getSingletonGson().fromJson(areaData, AreaAllBean.class).getData();
                if (dataBean != null) {
                    List<AreaAllBean.DataBean.CityBean> regionList = dataBean.getCity();
                    for (int i = 0; i < regionList.size(); i++) {
                        if (parentId == regionList.get(i).getParentId()) {
                            AreaBean bean = new AreaBean();
                            bean.setAreaId(regionList.get(i).getAreaId());
                            bean.setAreaName(regionList.get(i).getAreaName());
                            bean.setParentId(regionList.get(i).getParentId());
                            if (!TextUtils.isEmpty(regionList.get(i).getAreaName())) {
                                String pinyin = Pinyin.toPinyin(regionList.get(i).getAreaName().substring(0, 1), "").toLowerCase();
                                if (!TextUtils.isEmpty(pinyin)) {
                                    String sortString = pinyin.substring(0, 1).toUpperCase();
                                    if (sortString.matches("[A-Z]")) {
                                        bean.setSortLetters(sortString.toUpperCase());
                                    } else {
                                        bean.setSortLetters("#");
                                    }
                                }
                            }
                            areaList.add(bean);
                        }
                    }
                    Collections.sort(areaList, pinyinComparator);
                }
            }
        } catch (Exception e) {
        }
        return areaList;
    }


    /**
     * Lists every province with no parent filter and no parent id set. The sort letters and the
     * sorting work as in the other two loaders.
     */
    public List<AreaBean> getProvinceData() {
        List<AreaBean> areaList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(areaData)) {
                AreaAllBean.DataBean dataBean = GsonFactory.getSingletonGson().fromJson(areaData, AreaAllBean.class).getData();
                if (dataBean != null) {
                    List<AreaAllBean.DataBean.ProvinceBean> regionList = dataBean.getProvince();
                    for (int i = 0; i < regionList.size(); i++) {
                        AreaBean bean = new AreaBean();
                        bean.setAreaId(regionList.get(i).getAreaId());
                        bean.setAreaName(regionList.get(i).getAreaName());
                        if (!TextUtils.isEmpty(regionList.get(i).getAreaName())) {
                            String pinyin = Pinyin.toPinyin(regionList.get(i).getAreaName().substring(0, 1), "").toLowerCase();
                            if (!TextUtils.isEmpty(pinyin)) {
                                String sortString = pinyin.substring(0, 1).toUpperCase();
                                if (sortString.matches("[A-Z]")) {
                                    bean.setSortLetters(sortString.toUpperCase());
                                } else {
                                    bean.setSortLetters("#");
                                }
                            }
                        }
                        areaList.add(bean);
                    }
                    Collections.sort(areaList, pinyinComparator);
                }
            }
        } catch (Exception e) {
        }
        return areaList;
    }


}
