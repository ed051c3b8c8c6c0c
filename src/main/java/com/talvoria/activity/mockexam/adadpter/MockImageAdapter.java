/*
 * Loads each answer photo into the `iv` image view of an item_img_8r row through GlideUtils. It
 * passes the same square mipmap resource for both of GlideUtils' drawable arguments and holds no
 * state beyond the list given to the constructor.
 */
package com.talvoria.activity.mockexam.adadpter;

import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.MockMyAnswerBean;
import com.talvoria.utils.image.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MockImageAdapter extends BaseQuickAdapter<MockMyAnswerBean.DataBean.AnswerPhotosBean, BaseViewHolder> {
    public MockImageAdapter(List<MockMyAnswerBean.DataBean.AnswerPhotosBean> data) {
        super(R.layout.item_img_8r, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MockMyAnswerBean.DataBean.AnswerPhotosBean item) {
        // The photo field of the bean is handed to GlideUtils as is, with the row's `iv` view cast
        // to ImageView as the target.
        GlideUtils.glideLoader(getContext(), item.photo, R.mipmap.iv_zhanwei_square, R.mipmap.iv_zhanwei_square, (ImageView) helper.getView(R.id.iv));
    }
}
