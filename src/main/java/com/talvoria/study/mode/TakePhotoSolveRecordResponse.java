package com.talvoria.study.mode;

import java.io.Serializable;
import java.util.List;

public class TakePhotoSolveRecordResponse implements Serializable {
    public int id;
    public int log_id;//记录id
    public int analysis_id;//解析题目主观题id
    public String add_time;//添加时间
    /**
     * Same status and type codes as SolvingInfo in TakePhotoSolveDetailResponse. Keep the two in
     * step.
     */
    public int status;  // 1：待解析  2：解析失败  3：解析成功
    public int type;  //解析类型 1：选择题  2：非选择题
    public String content; //定义解析结果
    public String file_content; //文本内容
    public String file_name; //文件名称
    public List<String> photos; //图片地址

    public String error_msg;//失败问题
    public int aipg;//阅卷时间
    public String update_time;
}
