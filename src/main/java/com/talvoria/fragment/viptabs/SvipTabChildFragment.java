/*
 * Shows one membership purchase tab. It has a horizontal row of price options, a horizontal row of
 * privilege icons grouped under tabs, an agreement checkbox and a pay button. setVipData fills
 * three backing lists from one VipListBean, leaves at most one price checked, and shows the icons
 * of the tab view's selected group. Later tab changes go through applyPrivilegeGroup to swap that
 * icon list. Clicks are not acted on here; they are forwarded to the host through four optional
 * listeners, and each listener is skipped while unset.
 */
package com.talvoria.fragment.viptabs;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.adapter.SvipPrivilegeAdapter;
import com.talvoria.activity.mine.adapter.SvipTypeAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.utils.MemberPageUtil;
import com.talvoria.widget.VipCenterTabView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SvipTabChildFragment extends BaseFragment {

    /**
     * Invoked only after the agreement checkbox is checked; otherwise a toast is shown instead.
     */
    public interface OnPayClickListener {
        void onPayClick();
    }

    public interface OnPrivilegeCompareClickListener {
        void onPrivilegeCompareClick();
    }

    /**
     * Receives the icon at the tapped position within the currently selected privilege group.
     */
    public interface OnPrivilegeItemClickListener {
        void onPrivilegeItemClick(NewVipInfoBean.DataBean.VipInfoIconBean vipInfoIcon);
    }

    /**
     * Fired after a tapped price has become the only checked item and the pay text has been
     * refreshed; it carries no data.
     */
    public interface OnPriceSelectedListener {
        void onPriceSelected();
    }

    @BindView(R.id.recyclerVipType)
    RecyclerView recyclerVipType;
    @BindView(R.id.rv_privilege)
    RecyclerView rvPrivilege;
    @BindView(R.id.tvToPay)
    TextView tvToPay;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    @BindView(R.id.tv_privilege_compare)
    TextView tvPrivilegeCompare;
    @BindView(R.id.tv_privilege_title)
    TextView tvPrivilegeTitle;
    @BindView(R.id.vipCenterTabView)
    VipCenterTabView vipCenterTabView;

    /**
     * Price options from the last setVipData; after that call or after a tap, at most one item has
     * isCheck set.
     */
    private final List<NewVipInfoBean.DataBean.NewVipMoneyBean> priceList = new ArrayList<>();
    /**
     * Icons of the selected group only, rebuilt from vipCenterList by applyPrivilegeGroup on every
     * tab change.
     */
    private final List<NewVipInfoBean.DataBean.VipInfoIconBean> privilegeList = new ArrayList<>();
    /**
     * All privilege groups; its indexes match the tabs handed to vipCenterTabView.
     */
    private final List<NewVipInfoBean.DataBean.VipListBean.PrivilegeListBean.VipCenterBean> vipCenterList = new ArrayList<>();

    private SvipTypeAdapter svipTypeAdapter;
    private SvipPrivilegeAdapter privilegeAdapter;
    private OnPayClickListener payClickListener;
    private OnPrivilegeCompareClickListener privilegeCompareClickListener;
    private OnPrivilegeItemClickListener privilegeItemClickListener;
    private OnPriceSelectedListener priceSelectedListener;
    /**
     * A level of 3 or more makes the pay button read renew (续费) instead of open (开通).
     */
    private int memberVip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_svip_tab_child;
    }

    @Override
    protected void init() {
        // The lists are final and only cleared and refilled, so these adapters are created once
        // and afterwards just told to redraw.
        svipTypeAdapter = new SvipTypeAdapter(priceList);
        recyclerVipType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerVipType.setAdapter(svipTypeAdapter);

        privilegeAdapter = new SvipPrivilegeAdapter(privilegeList);
        rvPrivilege.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvPrivilege.setAdapter(privilegeAdapter);

        MemberPageUtil.setupVipAgreementSpan(getActivity(), cbAgree);
    }

    @Override
    protected void addListeners() {
        svipTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps the choice single: with
                // index 0 checked, tapping 2 leaves only 2 checked.
                for (NewVipInfoBean.DataBean.NewVipMoneyBean item : priceList) {
                    item.isCheck = false;
                }
                priceList.get(position).isCheck = true;
                svipTypeAdapter.notifyDataSetChanged();

                refreshToPayText();

                if (priceSelectedListener != null) {
                    priceSelectedListener.onPriceSelected();
                }
            }
        });

        tvToPay.setOnClickListener(v -> {
            if (!cbAgree.isChecked()) {
                showToast("请确认“会员服务协议”");
                return;
            }
            if (payClickListener != null) {
                payClickListener.onPayClick();
            }
        });

        tvPrivilegeCompare.setOnClickListener(v -> {
            if (privilegeCompareClickListener != null) {
                privilegeCompareClickListener.onPrivilegeCompareClick();
            }
        });

        vipCenterTabView.setOnTabSelectedListener((index, tab) -> applyPrivilegeGroup(index));

        privilegeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position is checked against the current list because the list is rebuilt on
            // every tab switch.
            if (privilegeItemClickListener != null && position >= 0 && position < privilegeList.size()) {
                privilegeItemClickListener.onPrivilegeItemClick(privilegeList.get(position));
            }
        });
    }

    /**
     * Everything is cleared first, so a null bean or null sub-lists leave all lists empty and the
     * title falls back to the default text.
     */
    public void setVipData(NewVipInfoBean.DataBean.VipListBean vipListBean) {
        priceList.clear();
        privilegeList.clear();
        vipCenterList.clear();

        String partTitle = null;

        if (vipListBean != null) {
            if (vipListBean.price_list != null) {
                priceList.addAll(vipListBean.price_list);
                int firstCheckedIndex = -1;
                int firstRecommendIndex = -1;
                // Selection rule: the first item already flagged isCheck wins, otherwise the first
                // with recommend == 1, otherwise none. For example, isCheck [f,t,t] picks index 1,
                // and isCheck all false with recommend at index 2 picks 2. The beans are the
                // caller's objects, so their flags change in place.
                for (int i = 0; i < priceList.size(); i++) {
                    NewVipInfoBean.DataBean.NewVipMoneyBean item = priceList.get(i);
                    if (item.isCheck && firstCheckedIndex == -1) {
                        firstCheckedIndex = i;
                    }
                    if (item.recommend == 1 && firstRecommendIndex == -1) {
                        firstRecommendIndex = i;
                    }
                    item.isCheck = false;
                }
                int selectedIndex = firstCheckedIndex != -1 ? firstCheckedIndex : firstRecommendIndex;
                if (selectedIndex >= 0) {
                    priceList.get(selectedIndex).isCheck = true;
                }
            }
            if (vipListBean.privilege_list != null) {
                partTitle = vipListBean.privilege_list.top_text;
                if (vipListBean.privilege_list.vip_center != null) {
                    vipCenterList.addAll(vipListBean.privilege_list.vip_center);
                }
            }
        }

        // The default title is used when top_text is null or empty.
        tvPrivilegeTitle.setText(TextUtils.isEmpty(partTitle) ? "SVIP享15项特权" : partTitle);
        vipCenterTabView.setTabs(vipCenterList);
        // Uses whatever index the tab view reports after setTabs. An index outside vipCenterList
        // leaves the icon row empty.
        applyPrivilegeGroup(vipCenterTabView.getSelectedIndex());

        if (svipTypeAdapter != null) {
            svipTypeAdapter.notifyDataSetChanged();
        }

        refreshToPayText();
        scrollVipTypeToCheckedPosition();
    }

    public void setMemberVip(int memberVip) {
        this.memberVip = memberVip;
        refreshToPayText();
    }

    /**
     * The null check lets setMemberVip run before the views are bound; only the level is stored
     * then, and setVipData applies it later. For example, memberVip 3 gives 确认协议并续费 and memberVip
     * 2 gives 确认协议并开通.
     */
    private void refreshToPayText() {
        if (tvToPay == null) {
            return;
        }
        tvToPay.setText(String.format("确认协议并%s", memberVip >= 3 ? "续费" : "开通"));
    }

    private void scrollVipTypeToCheckedPosition() {
        int checkedPosition = getCheckedPricePosition();
        if (recyclerVipType == null || checkedPosition < 0 || checkedPosition >= priceList.size()) {
            return;
        }
        // post queues the scroll behind the pending redraw, so it applies to the refreshed price
        // list.
        recyclerVipType.post(() -> recyclerVipType.scrollToPosition(checkedPosition));
    }

    /**
     * Returns the index of the first checked price, or -1 when none is checked or the list is
     * empty.
     */
    private int getCheckedPricePosition() {
        for (int i = 0; i < priceList.size(); i++) {
            if (priceList.get(i).isCheck) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An index of -1, an index past the end, a null group or a null group list all leave
     * privilegeList empty.
     */
    private void applyPrivilegeGroup(int selectedIndex) {
        privilegeList.clear();
        if (selectedIndex >= 0 && selectedIndex < vipCenterList.size()) {
            NewVipInfoBean.DataBean.VipListBean.PrivilegeListBean.VipCenterBean selectedGroup = vipCenterList.get(selectedIndex);
            if (selectedGroup != null && selectedGroup.list != null) {
                privilegeList.addAll(selectedGroup.list);
            }
        }
        if (privilegeAdapter != null) {
            privilegeAdapter.notifyDataSetChanged();
        }
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.payClickListener = listener;
    }

    public void setOnPrivilegeCompareClickListener(OnPrivilegeCompareClickListener listener) {
        this.privilegeCompareClickListener = listener;
    }

    public void setOnPrivilegeItemClickListener(OnPrivilegeItemClickListener listener) {
        this.privilegeItemClickListener = listener;
    }

    public void setOnPriceSelectedListener(OnPriceSelectedListener listener) {
        this.priceSelectedListener = listener;
    }
}
