package com.talvoria.activity.course.daylianxi

import com.talvoria.mode.DayTiDetailResponse

/**
 * 内容数据回调接口
 */
interface ContentCallback {
    /**
     * 内容数据加载完成
     * @param fragment 加载数据的Fragment
     * @param data 内容数据
     */
    fun onContentDataLoaded(fragment: DayTiContentFragment ,data: DayTiDetailResponse.DataBean)
}
