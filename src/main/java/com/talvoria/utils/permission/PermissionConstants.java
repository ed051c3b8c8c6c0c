/*
 * Holds the user-facing Chinese texts that explain why each runtime permission is asked for;
 * PermissionDescriptionConvert chooses among them by permission string.
 */
package com.talvoria.utils.permission;

//权限描述常量

public class PermissionConstants {

    /**
     * The \n puts the two numbered uses on separate lines in the dialog.
     */
    public static final String REMIND_PERMISSION  = "1.用于音频、视频、文件、图片的查看、下载;\n 2.用于保存和客服交流的聊天记录。";//文件读写权限描述
    public static final String REMIND_CALLPHONE_PERMISSION = "用于拨打客服电话等功能。";//电话权限描述

    public static final String REMIND_CAMMER_PERMISSION = "用于头像、作业拍照等功能。";//相机权限描述

    public static final String REMIND_IMG_VIDOE_PERMISSION = "用于提交作业和上传用户头像、图片修改裁剪、图像保存等。";//照片、视频权限描述
    public static final String REMIND_VOICE_PERMISSION = "用于提交语音作业等功能。";//录音权限描述
    public static final String REMIND_MANAGE_FILE = "所有文件访问权限说明：用于文件下载、手机文档访问。";//所有文件权限说明


    /**
     * Text that sends the user to the phone settings once storage access has been refused, unlike
     * the purpose texts above.
     */
    public static final String REMIND_FILE_WRITE_READ_PERMISSION = "权限被拒绝，请在手机设置中授予sd文件卡读写权限";

    public static final String REMIND_BLE_PERMISSION = "用于蓝牙连接纪要卡，使用纪要卡设备功能";//蓝牙（连接）权限描述
    public static final String REMIND_BLE_PERMISSION_SCAN = "用于蓝牙扫描设备";//蓝牙（扫描）权限描述
    public static final String REMIND_BLE_PERMISSION_LOCATION = "用于搜索蓝牙范围内的纪要卡";//位置信息 权限描述


}
