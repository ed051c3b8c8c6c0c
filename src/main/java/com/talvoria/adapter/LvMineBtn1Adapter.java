/*
 * Fills each menu cell from a map that holds a "text" label and an "img" drawable id, and controls
 * two badges: a count badge (cardView) and an update dot (cdUpdate). The entry labelled "意见反馈"
 * shows its "count" in the badge and hides the badge at zero. The entry labelled "我的设置" decides
 * the dot from cached version-check JSON. Every other entry hides both badges.
 */
package com.talvoria.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.talvoria.R;
import com.talvoria.mode.CheckUpdateResponse;
import com.talvoria.utils.SharePrefenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.gson.factory.GsonFactory;

import java.util.HashMap;
import java.util.List;

public class LvMineBtn1Adapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    private static final String TAG = "LvMineBtn1Adapter";



    public LvMineBtn1Adapter(List<HashMap<String, Object>> data) {
        super(R.layout.item_gv_mine, data);
    }

    //实现类似recyclerviewAdapter实现的方法
    @Override
    protected void convert(BaseViewHolder baseViewHolder, HashMap<String, Object> stringObjectHashMap) {
        // "text" must be present because toString is called on it, and "img" must be an Integer
        // resource id for the cast below.
        baseViewHolder.setText(R.id.tv_name, stringObjectHashMap.get("text").toString());
        ImageView imageView = baseViewHolder.getView(R.id.iv_img);
        baseViewHolder.setImageResource(R.id.iv_img, (Integer) stringObjectHashMap.get("img"));
        if (stringObjectHashMap.get("text").toString().equals("意见反馈")) { //反馈
            baseViewHolder.setText(R.id.tv_reply_message, stringObjectHashMap.get("count").toString());
            baseViewHolder.setGone(R.id.cdUpdate,true);
            // "count" must parse as an int: "3" shows the badge, while "0" removes it from the
            // layout with setGone.
            if (Integer.parseInt(stringObjectHashMap.get("count").toString()) == 0) {
                baseViewHolder.setGone(R.id.cardView, true);
            } else {
                baseViewHolder.setGone(R.id.cardView, false);
            }
        } else if (stringObjectHashMap.get("text").toString().equals("我的设置")) {
            // setVisible(false) makes the badge invisible but it keeps its space, unlike setGone.
            baseViewHolder.setVisible(R.id.cardView,false);
            //解析数据
            String readString = SharePrefenceUtils.with(getContext()).readString("versionData", "");
            if (!TextUtils.isEmpty(readString)){
                try {
                    // A parse failure is caught and printed, and the dot is not touched in that
                    // case.
                    CheckUpdateResponse checkUpdateResponse = GsonFactory.getSingletonGson().fromJson(readString, CheckUpdateResponse.class);
                    // The dot is shown only when a newer version string is present and showDot is
                    // true; in every other case this branch leaves the dot as it was.
                    if (!TextUtils.isEmpty(checkUpdateResponse.data.new_latest_version)){
                        if (checkUpdateResponse.data.showDot) { // 显示更新点
                            baseViewHolder.setGone(R.id.cdUpdate,false);
                        } else {
                            baseViewHolder.setGone(R.id.cdUpdate,true);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else {
            // Entries other than feedback and settings never show either badge.
            baseViewHolder.setVisible(R.id.cardView,false);
            baseViewHolder.setVisible(R.id.cdUpdate,false);
        }
    }
}
