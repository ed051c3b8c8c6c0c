/*
 * Binds SVIP privilege icons, loading each item's img into ivVip and setting its title. It uses
 * the same item type as PrivilegeAdapter but with the item_svip_privilege layout.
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

public class SvipPrivilegeAdapter extends BaseQuickAdapter<NewVipInfoBean.DataBean.VipInfoIconBean, BaseViewHolder> {
    public SvipPrivilegeAdapter(@Nullable List<NewVipInfoBean.DataBean.VipInfoIconBean> data) {
        super(R.layout.item_svip_privilege,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, NewVipInfoBean.DataBean.VipInfoIconBean item) {
        // The image load starts on every bind, because a recycled ImageView still shows the
        // previous item's image until then.
        ImageView iv=helper.getView(R.id.ivVip);
        GlideUtils.glideLoader(getContext(),item.img,iv);
        helper.setText(R.id.tvTitle,Util.isEmptyString(item.title));
    }
}
