/*
 * Lists the VIP benefit descriptions sent by VipInfoActivity and highlights the ones that the
 * chosen tier covers. initData reads the data and choicePosition extras, then binds them to a
 * one-column list. Each row compares its benefit's type with the tier index.
 */
package com.talvoria.activity.mine.vip;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.activity.BaseActivity;
import com.talvoria.mode.UserResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class VipQuanyiActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private List<UserResponse.UserBean.VipInfoBean> data;
    private int choicePosition;

    @Override
    protected int setContent() {
        return R.layout.activity_vip_quanyi;
    }


    @Override
    protected void initData() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(false).init();
        tv_title.setText("权益说明");
        // The extras must be present, or getExtras returns null and this line throws. The
        // unchecked cast relies on the sender storing this list under "data".
        data = (List<UserResponse.UserBean.VipInfoBean>) getIntent().getExtras().getSerializable("data");
        choicePosition = getIntent().getExtras().getInt("choicePosition");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseQuickAdapter<UserResponse.UserBean.VipInfoBean, BaseViewHolder>(R.layout.item_vip_quanyishuoming, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, UserResponse.UserBean.VipInfoBean vipInfoBean) {
                baseViewHolder.setText(R.id.tvTitle, vipInfoBean.title).setText(R.id.tvDes, vipInfoBean.info);
                // choicePosition is zero-based while type is compared one-based. With
                // choicePosition 1, benefits of type 1 and 2 are highlighted and type 3 is greyed.
                if (choicePosition + 1 >= vipInfoBean.type) {
                    baseViewHolder.setTextColor(R.id.tvDes, getResources().getColor(R.color.tv0)).setTextColor(R.id.tvTitle, getResources().getColor(R.color.tv15));
                } else {
                    baseViewHolder.setTextColor(R.id.tvDes, getResources().getColor(R.color.tv11)).setTextColor(R.id.tvTitle, getResources().getColor(R.color.tv11));
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }
}
