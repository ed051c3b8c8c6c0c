/*
 * Popup that lists privilege entries parsed from a JSON string and offers a close icon and a
 * confirm button. setData parses the string with the shared Gson instance, replaces the contents
 * of itemList, which the adapter was built on, and refreshes the adapter. The confirm button only
 * calls the ConfirmClickListener passed to the constructor and does not dismiss the popup itself.
 */
package com.talvoria.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvoria.R;
import com.talvoria.adapter.ZhuanbanPrivilegeAdapter;
import com.talvoria.mode.ZhuanbanPrivilegeBean;
import com.google.common.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ZhuanbanPrivilegePopup extends PopupWindow {
    Context context;

    RecyclerView rvPrivilege;
    ZhuanbanPrivilegeAdapter adapter;

    /**
     * Reused across setData calls: cleared and refilled, never reassigned, so the adapter keeps
     * seeing it.
     */
    List<ZhuanbanPrivilegeBean.ListBean> itemList = new ArrayList<>();

    public ZhuanbanPrivilegePopup(Context context, ConfirmClickListener clickListener) {
        super(context);

        this.context = context;
        this.confirmClickListener = clickListener;

        View view = LayoutInflater.from(context).inflate(R.layout.popup_zhuanban_privilege, null);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initView(view);

    }
    /**
     * Holds the bean parsed by the latest setData call.
     */
    ZhuanbanPrivilegeBean privilegeBean;

    private void initView(View view) {

        rvPrivilege = view.findViewById(R.id.rv_privilege);
        adapter = new ZhuanbanPrivilegeAdapter(itemList);
        rvPrivilege.setAdapter(adapter);
        rvPrivilege.setLayoutManager(new LinearLayoutManager(context));

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.cd_go_zhuanban).setOnClickListener(v -> {
            if (confirmClickListener != null){
                confirmClickListener.onConfirmClick();
            }
        });
    }

    /**
     * Each call replaces the whole list, so after two calls only the second payload's entries are
     * shown.
     */
    public void setData(String data) {
        Type type = new TypeToken<ZhuanbanPrivilegeBean>() {
        }.getType();
        privilegeBean = GsonFactory.getSingletonGson().fromJson(data, type);
        itemList.clear();
        itemList.addAll(privilegeBean.list);
        adapter.notifyDataSetChanged();
    }

    ConfirmClickListener confirmClickListener;

    public interface ConfirmClickListener {
        void onConfirmClick();
    }
}
