/*
 * Shows privilege icons, loading each item's img into ivVip and its title into tvTitle.
 */
package com.talvoria.activity.mine.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talvoria.R;
import com.talvoria.mode.NewVipInfoBean;
import com.talvoria.utils.Util;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PrivilegeAdapter extends BaseQuickAdapter<NewVipInfoBean.DataBean.VipInfoIconBean, BaseViewHolder> {
    public PrivilegeAdapter(@Nullable List<NewVipInfoBean.DataBean.VipInfoIconBean> data) {
        super(R.layout.item_vip_quanyi_new,data);
    }
    /**
     * Defaults to 4. The setter stores the new value and calls notifyDataSetChanged, so every
     * visible row is bound again through convert.
     */
    private int choiceHierarchy=4;
    public void setChoiceHierarchy(int choiceHierarchy) {
        this.choiceHierarchy = choiceHierarchy;
        this.notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, NewVipInfoBean.DataBean.VipInfoIconBean item) {
        ImageView imageView=helper.getView(R.id.ivVip);
        // The image load starts on every bind, because a recycled ImageView still holds the
        // previous item's image until then.
        GlideUtils.glideLoader(getContext(),item.img,imageView);
        helper.setText(R.id.tvTitle, Util.isEmptyString(item.title));

    }
}
