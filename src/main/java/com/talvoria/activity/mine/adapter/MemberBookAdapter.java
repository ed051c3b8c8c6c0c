/*
 * Shows member-priced books: cover image through GlideUtils, title with a "会员价" tag drawn by
 * MemberPageUtil.setTagText, the member price from real_money, and the original price from the
 * price field, formatted by MemberPageUtil.setShowMoney in small gray text and struck through.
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

public class MemberBookAdapter extends BaseQuickAdapter<NewVipInfoBean.DataBean.BookListBean,BaseViewHolder> {
    public MemberBookAdapter(List<NewVipInfoBean.DataBean.BookListBean> data) {
        super(R.layout.item_vip_book,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewVipInfoBean.DataBean.BookListBean bookListBean) {
        GlideUtils.glideLoader(
                getContext(),bookListBean.photo,baseViewHolder.getView(R.id.iv));
        // The 8 passed here is handed to MemberPageUtil.setTagText along with the tag text and the
        // title view.
        MemberPageUtil.setTagText(getContext(), Util.isEmptyString(bookListBean.title),"会员价",8, baseViewHolder.getView(R.id.tvTitle));
        baseViewHolder.setText(R.id.tvPrice,Util.isEmptyString(bookListBean.real_money));
        TextView tvOldPrice = baseViewHolder.getView(R.id.tvOriginalPrice);
        MemberPageUtil.setShowMoney(getContext(), tvOldPrice, Util.isEmptyString(bookListBean.price), Util.TEXT.SMALL, Color.parseColor("#AAAAAA"));
        // ORs the strike-through flag into the existing paint flags, so flags already set on the
        // view are kept.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
