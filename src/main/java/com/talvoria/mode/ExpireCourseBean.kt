/*
 * Gson model of an expired-course list response: BaseMode's fields plus is_shenhe and data.list of
 * Item entries. fromJson parses one whole response string through GsonUtils.
 */
package com.talvoria.mode

import com.blankj.utilcode.util.GsonUtils

/**
 * 过期课程列表
 */
data class ExpireCourseBean(
    var is_shenhe:Int = 0,var data: Data
):BaseMode() {
    data class Data(
        var list: List<Item>
    )
    data class Item(
        var id:Int = 0,
        var course_id:Int = 0,
        var type:String? = null,
        var expiretime:String? = null,
        var title:String? = null,
        var photo:String? = null,
        var keshi:Int=0,
        var template_id:Int=0,
        var can_renewal:Int=0
    )

    companion object {
        fun fromJson(json: String): ExpireCourseBean =
            GsonUtils.fromJson(json, ExpireCourseBean::class.java)
    }
}
