/*
 * Lists point-shop items in a grid, each with a photo, title and price in points. Tapping a cell
 * opens the item's detail screen; tapping its exchange button either opens the points cart for one
 * copy or, when the price exceeds the user's points, shows PointBzDialog. The balance is read from
 * preferences once, in the constructor.
 */
package com.talvoria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.R;
import com.talvoria.activity.mine.pointshop.PointCartActivity;
import com.talvoria.activity.mine.pointshop.PointShopDetailActivity;
import com.talvoria.dialog.PointBzDialog;
import com.talvoria.mode.PointListResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import es.dmoral.prefs.Prefs;

import java.util.List;

public class GvPointShopAdapter extends BaseAdapter {

    /**
     * An Activity is needed because the click handlers start activities and show a dialog from it.
     */
    private Activity context;
    private List<PointListResponse.DataBean> books;
    /**
     * Captured at construction, so a balance change saved later is not seen until a new adapter is
     * made.
     */
    private final int point;

    public GvPointShopAdapter(Activity context) {
        this.context = context;
        point = Prefs.with(context).readInt("point");
    }

    @Override
    public int getCount() {
        return null == books ? 0 : books.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Final so both click handlers below use this row's item even after the view is recycled.
        final PointListResponse.DataBean dataBean = books.get(position);

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_pointshop, null);
        }

        ImageView iv_photo = convertView.findViewById(R.id.iv_photo);
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        TextView tv_price = convertView.findViewById(R.id.tv_price);
        TextView tv_exchange = convertView.findViewById(R.id.tv_exchange);

        // The same image is used while loading and on failure, so a cell never shows an empty
        // photo slot.
        Glide.with(context).load(dataBean.photo)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_zhanweitu).error(R.mipmap.ic_zhanweitu))
                .into(iv_photo);

        tv_name.setText(dataBean.title);
        // Price is shown with the points unit appended, e.g. 200 becomes "200积分".
        tv_price.setText(dataBean.price + "积分");


        // Whole-cell tap opens the detail screen; the id is sent as a String.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PointShopDetailActivity.class);
                intent.putExtra("book_id", dataBean.id + "");
                context.startActivity(intent);
            }
        });

        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A price equal to the balance is allowed: price 100 with 100 points goes to the
                // cart, price 101 shows the dialog.
                if (dataBean.price > point) {
                    new PointBzDialog(context).show();
                } else {
                    Intent intent = new Intent(context, PointCartActivity.class);
                    intent.putExtra("book_id", dataBean.id + "");
                    // Exchange always starts with a quantity of one, passed as the string "1".
                    intent.putExtra("num", "1");
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    public void setData(List<PointListResponse.DataBean> books) {

        this.books = books;

        notifyDataSetChanged();

    }
}
