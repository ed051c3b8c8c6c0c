/*
 * Binds each expired course to a row with its title, its expiry date after the "到期时间: " prefix,
 * its lesson count as "共N课时" and a cover image loaded through GlideUtils with a placeholder
 * drawable.
 */
package com.talvoria.activity.mine.adapter

import android.widget.ImageView

import com.talvoria.R
import com.talvoria.mode.ExpireCourseBean
import com.talvoria.utils.image.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 过期课程的Adapter
 */
class ExpireCourseAdapter (data: MutableList<ExpireCourseBean.Item>? = null) : BaseQuickAdapter<ExpireCourseBean.Item, BaseViewHolder>(
    R.layout.item_expire_course, data
) {
    override fun convert(holder: BaseViewHolder, item: ExpireCourseBean.Item) {
        holder.setText(R.id.tv_title,item.title  )
        // Kotlin templates insert the text "null" if expiretime or keshi is null.
        holder.setText(R.id.tv_end_time,"到期时间: ${item.expiretime}"  )
        holder.setText(R.id.tv_course_count,"共${item.keshi}课时"  )
        var iv_cover = holder.getView<ImageView>(R.id.iv_cover)
        GlideUtils.glideLoader(context,item.photo,R.mipmap.iv_zhanwei_rectangle,iv_cover)
    }


}
