/*
 * Shows member-priced courses the same way the book adapter shows books: cover image through
 * GlideUtils, title tagged "会员价" by MemberPageUtil, member price from real_money, and an original
 * price in small gray text struck through.
 */
package com.talvoria.activity.mine.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.utils.MemberPageUtil;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MemberCourseAdapter extends BaseQuickAdapter<NewVipInfoBean.DataBean.CourseListBean,BaseViewHolder> {
    public MemberCourseAdapter(List<NewVipInfoBean.DataBean.CourseListBean> data) {
        super(R.layout.item_vip_course,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewVipInfoBean.DataBean.CourseListBean courseListBean) {
        GlideUtils.glideLoader(
                getContext(),courseListBean.photo,baseViewHolder.getView(R.id.iv));
        MemberPageUtil.setTagText(getContext(),Util.isEmptyString(courseListBean.title),"会员价",8, baseViewHolder.getView(R.id.tvTitle));
        baseViewHolder.setText(R.id.tvPrice,Util.isEmptyString(courseListBean.real_money));
        TextView tvOldPrice = baseViewHolder.getView(R.id.tvOriginalPrice);
        // The original price comes from the money field, where the book adapter reads price.
        MemberPageUtil.setShowMoney(getContext(), tvOldPrice, Util.isEmptyString(courseListBean.money), Util.TEXT.SMALL, Color.parseColor("#AAAAAA"));
        // setFlags replaces all paint flags with only strike-through and anti-alias, unlike the
        // book adapter, which ORs strike-through into the current flags.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
    }
}
