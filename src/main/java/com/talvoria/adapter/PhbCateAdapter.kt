/*
 * Shows category chips, and the chip at the selected index gets a white background with tv5 text
 * while the others are red with white text. Each chip is sized to (screen width − 20dp) / 5 so
 * that five fit across. For example, a 1080px screen at 3x density gives (1080 − 60) / 5 = 204px.
 * The selected index lives in mPosition, and setClickPosition changes it and rebinds every row.
 */
package com.talvoria.adapter

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView

import com.talvoria.R
import com.talvoria.utils.Util
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PhbCateAdapter(data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_phb_cate, data) {
    /**
     * Starts at 0, so the first chip is highlighted before any click.
     */
    private var mPosition=0
    override fun convert(helper: BaseViewHolder, item: String) {
        val tvName: TextView = helper.getView(R.id.tv_name)
        // The cast requires the chip's parent in item_phb_cate to be a LinearLayout, or it throws.
        var  layoutParams = tvName.layoutParams as LinearLayout.LayoutParams
        var width = (Util.getScreenWidth(context as Activity) - Util.dp2px(context, 20.0f)) / 5
        layoutParams.width = width
        tvName.layoutParams = layoutParams
        tvName.text = item
        // getItemPosition looks the item up by value, so duplicate strings all get the index of
        // the first copy.
        if (mPosition == getItemPosition(item)) {
            tvName.setBackgroundResource(R.drawable.solid_radius90_white)
            tvName.setTextColor(context.resources.getColor(R.color.tv5))
        } else {
            tvName.setBackgroundResource(R.drawable.solid_radius90_red)
            tvName.setTextColor(context.resources.getColor(R.color.white))
        }
    }

    fun setClickPosition(position:Int){
        mPosition = position
        notifyDataSetChanged()
    }
}
