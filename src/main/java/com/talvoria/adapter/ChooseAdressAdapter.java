/*
 * Shows the user's saved addresses for selection, with edit, delete and pick actions reported
 * through one listener. setData replaces the list and redraws everything. Each bind fills name,
 * phone, a composed address and the default badge. It also attaches three click handlers that
 * capture that row's address bean. Clicks do nothing until setListener has been called.
 */
package com.talvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.mode.AddressResponse;

import java.util.List;

public class ChooseAdressAdapter extends RecyclerView.Adapter<ChooseAdressAdapter.ViewHolder> {

    private final Context context;
    private int mPosition = -1;
    private List<AddressResponse.DataBean> mDatas;
    private DeleteAddressListener listener;


    public ChooseAdressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder myViewHolder, final int position) {
        final AddressResponse.DataBean dataBean = mDatas.get(position);
        int is_default = dataBean.is_default;
        myViewHolder.tv_name.setText(dataBean.name);
        myViewHolder.tv_phone.setText(dataBean.mobile);
        // When province and city are equal only district and street are shown, otherwise all four
        // parts are joined; province must not be null or equals throws NullPointerException.
        if (dataBean.province.equals(dataBean.city)) {
            myViewHolder.tv_address.setText(dataBean.district + dataBean.address);
        } else {
            myViewHolder.tv_address.setText(dataBean.province + dataBean.city + dataBean.district + dataBean.address);
        }
        // Only the value 1 shows the default badge; every other value hides it, which also resets
        // recycled rows.
        if (is_default == 1) {
            myViewHolder.cdDefault.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.cdDefault.setVisibility(View.GONE);
        }
        myViewHolder.iv_edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toEdit(dataBean);
                }
            }
        });
        myViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The numeric id becomes a string by concatenation, e.g. 12 becomes "12".
                    listener.deleteAddress(dataBean.id + "");
                }
            }
        });
        myViewHolder.ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Picking a row hands the whole bean back to the caller.
                    listener.finishAc(dataBean);
                }
            }
        });

    }

    /**
     * The list is kept by reference, not copied, so later changes to it show only after another
     * notify call.
     */
    public void setData(List<AddressResponse.DataBean> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_phone;
        public TextView tv_address;
        private TextView tv_delete;
        private ImageView iv_edit_address;
        private LinearLayout ll_address;
        private CardView cdDefault;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_edit_address = (ImageView) itemView.findViewById(R.id.iv_edit_address);
            cdDefault = itemView.findViewById(R.id.cdDefault);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            ll_address = (LinearLayout) itemView.findViewById(R.id.ll_address);
        }
    }

    //删除
    public interface DeleteAddressListener {
        /**
         * Despite the interface name it carries all three row actions: edit, delete by id, and
         * choosing an address.
         */
        void toEdit(AddressResponse.DataBean data);

        void deleteAddress(String id);

        void finishAc(AddressResponse.DataBean data);
    }

    public void setListener(DeleteAddressListener listener) {
        this.listener = listener;
    }
}
