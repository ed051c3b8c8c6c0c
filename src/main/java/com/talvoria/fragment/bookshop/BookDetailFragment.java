/*
 * Shows one image in a fragment: init loads the URL given to the constructor into the bound
 * ImageView through GlideUtils, and passes the same mipmap resource for both placeholder
 * arguments. addListeners sets up nothing.
 */
package com.talvoria.fragment.bookshop;

import android.widget.ImageView;

import butterknife.BindView;

import com.talvoria.R;
import com.talvoria.fragment.BaseFragment;
import com.talvoria.utils.image.GlideUtils;

public class BookDetailFragment extends BaseFragment {
    @BindView(R.id.iv)
    ImageView iv;
    private String url;

    public BookDetailFragment(String url) {
        this.url = url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookdetail;
    }

    @Override
    protected void init() {
        GlideUtils.glideLoader(mContext, url,R.mipmap.iv_zhanwei_square,
                R.mipmap.iv_zhanwei_square,iv);

    }

    @Override
    protected void addListeners() {

    }
}
