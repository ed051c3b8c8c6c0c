/*
 * Holds the event-name strings for the BLE card analytics points (埋点): click events for devices,
 * scanning, connecting, filtering, file sync, AI transcription and each recording state, plus
 * exposure events for screens. The values keep mixed case, such as blecard_addDevice_click, while
 * the constant names are upper case, so the string value is what a caller passes, not the name.
 */
package com.talvoria.utils.point;

/**
 * 埋点常量
 */
public class PointContants {

    //用户点击
    public static final String BLECARD_USER_CLICK="blecard_user_click";
    //新增设备
    public static final String BLECARD_ADDDEVICE_CLICK ="blecard_addDevice_click";
    //扫描蓝牙
    public static final String BLECARDSEARCH_SCAN_CLICK ="blecardSearch_scan_click";
    //连接设备
    public static final String BLECARDSEARCH_CONNECT_CLICK ="blecardSearch_connect_click";
    //筛选圈选录音文件
    public static final String BLECARD_FILTER_CLICK ="blecard_filter_click";
    //圈选录音文件
    public static final String BLECARD_GUIDE_CLICK ="blecard_guide_click";
    //同步文件
    public static final String BLECARD_SYNFILE_CLICK ="blecard_synFile_click";
    //进入 Record 详情页
    public static final String BLECARD_DETAIL_CLICK ="blecard_detail_click";
    //已连接的设备信息
    public static final String BLECARD_DEVICEINFO_CLICK ="blecard_deviceInfo_click";
    //未连接的设备信息
    public static final String BLECARDDEVICEINFO_UNCONNECT_CLICK ="blecardDeviceInfo_unconnect_click";
    //删除设备?
    public static final String BLECARD_DELETE_CLICK ="blecard_delete_click";
    //删除设备成功
    public static final String BLECARD_DELETECOMPLETE_CLICK ="blecard_deleteComplete_click";
    //解绑设备
    public static final String BLECARDDEVICEINFO_UNBIND_CLICK ="blecardDeviceInfo_unbind_click";
    //转写&摘要(手动)
    public static final String BLECARD_AI_CLICK ="blecard_ai_click";
    //开始录音
    public static final String BLECARD_RECORDSTART_CLICK ="blecard_recordStart_click";
    //恢复录音
    public static final String BLECARD_RECORDRESUME_CLICK ="blecard_recordResume_click";
    //录音暂停
    public static final String BLECARD_RECORDPAUSE_CLICK ="blecard_recordPause_click";
    //录音结束
    public static final String BLECARD_RECORDSTOP_CLICK ="blecard_recordStop_click";

    //曝光
    //扫描的蓝牙设备和列表
    public static final String BLECARDSEARCH_EXPOSURE ="blecardSearch_exposure";
    //Member 主页页面曝光
    public static final String BLECARD_EXPOSURE ="blecard_exposure";

    /**
     * Exposure event for the device-info screen, using the same blecardDeviceInfo_ prefix as the
     * unconnect and unbind clicks above.
     */
    public static final String BLECARDDEVICEINFO_EXPOSURE ="blecardDeviceInfo_exposure";
}
