/*
 * Renders one exchange-log row. A single TextView gets a span-built sentence whose fixed wording
 * is in the tv2 color and whose redemption code and course name are in mainColor. A second view
 * shows change_date. The span order must match the wording, because each setForegroundColor styles
 * only the segment appended just before it.
 */
package com.talvoria.adapter

import android.widget.TextView

import com.talvoria.R
import com.talvoria.mode.DhLogResponse
import com.talvoria.utils.Util
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ExChangeDetailAdapter(data: ArrayList<DhLogResponse.DataBean.DhLogBean>) :
    BaseQuickAdapter<DhLogResponse.DataBean.DhLogBean, BaseViewHolder>(
        R.layout.item_exchange_detail, data
    ) {
    override fun convert(helper: BaseViewHolder, item: DhLogResponse.DataBean.DhLogBean) {
        var tv_name = helper.getView<TextView>(R.id.tv_name)
        // Built on the view itself, so create() also sets the finished text on tv_name. The code
        // and course name pass through Util.isEmptyString before they are appended.
        SpanUtils.with(tv_name)
            .append("兑换码：")
            .setForegroundColor(context.getColor(R.color.tv2))
            .append(Util.isEmptyString(item.code))
            .setForegroundColor(context.getColor(R.color.mainColor))
            .append("；已成功兑换“")
            .setForegroundColor(context.getColor(R.color.tv2))
            .append(Util.isEmptyString(item.course_name))
            .setForegroundColor(context.getColor(R.color.mainColor))
            .append("”的课程")
            .setForegroundColor(context.getColor(R.color.tv2))
            .create()
        helper.setText(R.id.tv_time,item.change_date)
    }
}
