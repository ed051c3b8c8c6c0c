/*
 * Shows the star VIP purchase card: price, privilege tabs with their icon row, an optional poster,
 * and a pay button gated by the agreement checkbox. The fragment makes no request itself. The host
 * pushes data in through setVipData, setVipPoster and setMemberVip, and receives clicks through
 * three listener setters. setVipData copies the tab groups into vipCenterList, takes the first
 * price entry as currentPrice and binds the card. Selecting a tab, from setVipData or by the user,
 * then refills privilegeList from the chosen group. setVipData and setVipPoster use bound views
 * directly, while setMemberVip tolerates being called before binding.
 */
package com.talvoria.fragment.viptabs;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.mine.adapter.SvipPrivilegeAdapter;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.utils.MemberPageUtil;
import com.talvoria.widget.VipCenterTabView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class StarVipTAbChildFragment extends BaseFragment {

    @BindView(R.id.cv_star_vip_poster)
    CardView cvStarVipPoster;

    @BindView(R.id.iv_star_vip_poster)
    ImageView ivStarVipPoster;

    @BindView(R.id.tv_tag_presale)
    TextView tvTagPresale;

    @BindView(R.id.tvVipName)
    TextView tvVipName;

    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.tvPriceUnit)
    TextView tvPriceUnit;

    @BindView(R.id.tvOriginalPrice)
    TextView tvOriginalPrice;

    @BindView(R.id.tvToPay)
    TextView tvToPay;

    @BindView(R.id.cbAgree)
    CheckBox cbAgree;

    @BindView(R.id.tv_privilege_compare)
    TextView tvPrivilegeCompare;

    @BindView(R.id.tv_privilege_title)
    TextView tvPrivilegeTitle;

    @BindView(R.id.rv_privilege)
    RecyclerView rvPrivilege;

    @BindView(R.id.vipCenterTabView)
    VipCenterTabView vipCenterTabView;

    /**
     * Backing list handed to privilegeAdapter in init. It is cleared and refilled in place so the
     * adapter keeps the same list instance.
     */
    private final List<NewVipInfoBean.DataBean.VipInfoIconBean> privilegeList = new ArrayList<>();
    /**
     * Tab groups from the last setVipData, in tab order, so a tab index selects one entry here.
     */
    private final List<NewVipInfoBean.DataBean.VipListBean.PrivilegeListBean.VipCenterBean> vipCenterList = new ArrayList<>();
    private SvipPrivilegeAdapter privilegeAdapter;
    private OnPayClickListener payClickListener;
    private OnPrivilegeCompareClickListener privilegeCompareClickListener;
    private OnPrivilegeItemClickListener privilegeItemClickListener;
    /**
     * First entry of price_list from the last setVipData, or null when that list was missing or
     * empty.
     */
    private NewVipInfoBean.DataBean.NewVipMoneyBean currentPrice;
    private int memberVip;
    /**
     * Tabs are built only on the first setVipData. Later calls keep the existing tabs and only
     * change the selected index.
     */
    private boolean firstEnterPage = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_star_vip_tab_child;
    }

    @Override
    protected void init() {
        privilegeAdapter = new SvipPrivilegeAdapter(privilegeList);
        rvPrivilege.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rvPrivilege.setAdapter(privilegeAdapter);
        // Strikes through the original price and keeps anti-aliasing.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        MemberPageUtil.setupVipAgreementSpan(getActivity(), cbAgree);
    }

    @Override
    protected void addListeners() {
        tvToPay.setOnClickListener(v -> {
            // A pay click is forwarded only after the agreement box is checked. Otherwise a toast
            // asks the user to confirm.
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
        // A user tab change refills the privilege icons for that group.
        vipCenterTabView.setOnTabSelectedListener((index, tab) -> applyPrivilegeGroup(index));
        privilegeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position is checked against privilegeList before get, so an out-of-range
            // position is dropped instead of throwing.
            if (privilegeItemClickListener != null && position >= 0 && position < privilegeList.size()) {
                privilegeItemClickListener.onPrivilegeItemClick(privilegeList.get(position));
            }
        });
    }

    public void setVipData(NewVipInfoBean.DataBean.VipListBean svipInfo) {
        // Both lists are cleared first, so a null svipInfo leaves no tab data and an empty
        // privilege row.
        privilegeList.clear();
        vipCenterList.clear();

        String privilegeTitle = null;
        currentPrice = null;
        if (svipInfo != null) {
            if (svipInfo.price_list != null && !svipInfo.price_list.isEmpty()) {
                currentPrice = svipInfo.price_list.get(0);
                // The chosen entry is marked checked on the bean itself. tvTagPresale is shown
                // only when is_ys is 1, and is left untouched when there is no price.
                currentPrice.isCheck = true;
                tvTagPresale.setVisibility(currentPrice.is_ys == 1 ? View.VISIBLE : View.GONE);
            }
            if (svipInfo.privilege_list != null) {
                privilegeTitle = svipInfo.privilege_list.top_text;
                if (svipInfo.privilege_list.vip_center != null) {
                    vipCenterList.addAll(svipInfo.privilege_list.vip_center);
                }
            }
        }
        // Uses a default title when top_text is missing or empty.
        tvPrivilegeTitle.setText(TextUtils.isEmpty(privilegeTitle) ? "星耀会员享25项特权" : privilegeTitle);
        bindPriceCard();
        refreshToPayText();

        if (firstEnterPage) {
            vipCenterTabView.setTabs(vipCenterList);
            firstEnterPage = false;
        }
        // Selects the first group with type 1, or else index 0, then applies it with an explicit
        // call instead of relying on the tab listener.
        vipCenterTabView.setSelectedIndex(getDefaultIndex());
        applyPrivilegeGroup(vipCenterTabView.getSelectedIndex());
    }

    public void setVipPoster(NewVipInfoBean.DataBean.StarVipPosterBean poster) {
        // With no poster or an empty photo, the Glide load is cleared, the image is blanked and
        // the card is hidden.
        if (poster == null || TextUtils.isEmpty(poster.photo)) {
            Glide.with(this).clear(ivStarVipPoster);
            ivStarVipPoster.setImageDrawable(null);
            cvStarVipPoster.setVisibility(View.GONE);
            return;
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivStarVipPoster.getLayoutParams();
        // When both sizes are positive, the height becomes 0 with a w:h ratio, so ConstraintLayout
        // derives the height from the width; for example, w 750 and h 300 gives "750:300".
        // Otherwise the view wraps its content with no ratio.
        boolean hasSize = poster.w > 0 && poster.h > 0;
        params.height = hasSize ? 0 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
        params.dimensionRatio = hasSize ? poster.w + ":" + poster.h : null;
        ivStarVipPoster.setLayoutParams(params);

        cvStarVipPoster.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(poster.photo)
                .fitCenter()
                .into(ivStarVipPoster);
    }

    private int getDefaultIndex() {
        for (int i = 0; i < vipCenterList.size(); i++) {
            // The first tab whose type is 1 is the default. If there is none, or the list is
            // empty, index 0 is used.
            if (vipCenterList.get(i).type == 1) {
                return i;
            }
        }
        return 0;
    }

    public void setMemberVip(int memberVip) {
        this.memberVip = memberVip;
        refreshToPayText();
    }

    private void refreshToPayText() {
        // setMemberVip may call this before tvToPay is bound, so a null view is skipped.
        // setVipData calls it again later.
        if (tvToPay == null) return;
        // A memberVip of 3 or more picks the renewal label, and anything lower picks the open
        // label.
        tvToPay.setText(String.format("确认协议并%s", memberVip >= 3 ? "续费" : "开通"));
    }

    private void bindPriceCard() {
        // Without a price, the card keeps whatever it showed before.
        if (currentPrice == null) return;

        tvVipName.setText(TextUtils.isEmpty(currentPrice.title) ? "星耀会员" : currentPrice.title);
        tvPrice.setText(String.format("¥%s", currentPrice.money == null ? "" : currentPrice.money));

        String priceUnit = "";
        // The unit comes from the vip_time text: one-year wording gives /年 and one-month wording
        // gives /月. Any other text is shown as it is, so "3个月" stays "3个月".
        if (currentPrice.vip_time != null && (currentPrice.vip_time.contains("一年") || currentPrice.vip_time.contains("1年"))) {
            priceUnit = "/年";
        } else if (currentPrice.vip_time != null && (currentPrice.vip_time.contains("1个月") || currentPrice.vip_time.contains("1月"))) {
            priceUnit = "/月";
        }
        if (!TextUtils.isEmpty(priceUnit)) {
            tvPriceUnit.setText(priceUnit);
        } else {
            tvPriceUnit.setText(TextUtils.isEmpty(currentPrice.vip_time) ? "" : currentPrice.vip_time);
        }

        // An empty y_money hides the original price.
        if (TextUtils.isEmpty(currentPrice.y_money)) {
            tvOriginalPrice.setVisibility(View.GONE);
        } else {
            String yMoney = currentPrice.y_money;
            // A zero written as 0, 0.0 or 0.00 only clears the text. Any other amount is shown
            // with a ¥ prefix.
            if ("0".equals(yMoney) || "0.0".equals(yMoney) || "0.00".equals(yMoney)) {
                tvOriginalPrice.setText("");
            } else {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(String.format("¥%s", currentPrice.y_money));
            }
        }
    }

    private void applyPrivilegeGroup(int index) {
        // Cleared first, so an out-of-range index or a null group leaves an empty row.
        privilegeList.clear();
        if (index >= 0 && index < vipCenterList.size()) {
            NewVipInfoBean.DataBean.VipListBean.PrivilegeListBean.VipCenterBean vipCenterBean = vipCenterList.get(index);
            if (vipCenterBean != null && vipCenterBean.list != null) {
                privilegeList.addAll(vipCenterBean.list);
            }
        }
        // privilegeAdapter is null until init, so a group applied before then only updates the
        // list.
        if (privilegeAdapter != null) {
            privilegeAdapter.notifyDataSetChanged();
        }
    }

    public void setOnPayClickListener(OnPayClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    public void setOnPrivilegeCompareClickListener(OnPrivilegeCompareClickListener privilegeCompareClickListener) {
        this.privilegeCompareClickListener = privilegeCompareClickListener;
    }

    public void setOnPrivilegeItemClickListener(OnPrivilegeItemClickListener privilegeItemClickListener) {
        this.privilegeItemClickListener = privilegeItemClickListener;
    }

    /**
     * Read by the host when paying. It is null until setVipData finds a price.
     */
    public NewVipInfoBean.DataBean.NewVipMoneyBean getCurrentPrice() {
        return currentPrice;
    }

    public interface OnPayClickListener {
        void onPayClick();
    }

    public interface OnPrivilegeCompareClickListener {
        void onPrivilegeCompareClick();
    }

    public interface OnPrivilegeItemClickListener {
        void onPrivilegeItemClick(@NonNull NewVipInfoBean.DataBean.VipInfoIconBean privilegeItem);
    }
}
