/*
 * Feeds category buttons, each a picture and a title, to a BaseAutoAdapter grid from a
 * BookCateBean list passed to the constructor. getCounts and getItem read that list directly.
 * getItemView inflates a new view on every call rather than reusing one.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.mode.BookResponse;
import com.talvoria.utils.image.GlideUtils;
import com.talvoria.widget.pagegrid.BaseAutoAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookBtnAdapter extends BaseAutoAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so the argument must not be null
     * or getCounts will throw.
     */
    private List<BookResponse.DataBean.BookCateBean> btnList = new ArrayList<>();

    public BookBtnAdapter(Context context, List<BookResponse.DataBean.BookCateBean> btnList) {
        this.context = context;
        this.btnList = btnList;
    }

    @Override
    public int getCounts() {
        return btnList.size();
    }

    @Override
    public Object getItem(int position) {
        return btnList.get(position);
    }

    @Override
    public View getItemView(final int position, ViewGroup parent) {

        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_btn, null);
        ImageView iv_title = view.findViewById(R.id.iv_img);
        TextView tv_name = view.findViewById(R.id.tv_name);
        // A position at or past the end of the list gets a GONE view instead of an index error.
        if (position < btnList.size()) {
            view.setVisibility(View.VISIBLE);
            GlideUtils.glideLoader(context,
                    btnList.get(position).picture_url,
                    R.mipmap.ic_zhanweitu,
                    R.mipmap.ic_zhanweitu, iv_title);
            tv_name.setText(btnList.get(position).title);
        } else {
            view.setVisibility(View.GONE);
        }
        return view;
    }
}
