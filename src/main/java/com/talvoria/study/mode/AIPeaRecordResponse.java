package com.talvoria.study.mode;

public class AIPeaRecordResponse {
    public int id;
    public String money;
    public int beans;//豆豆数量
    public String top_tip;//提示内容
    public String top_name;//名称
    public int member_id;//用户id
    public String add_time;//创建时间
    public int rid;//关联id
    /**
     * type names the source of the change. Only consume_type says whether beans came in (1) or
     * went out (2).
     */
    public int type;//类型 1订阅扣除 2订阅退款 3小在线扣除 4小在线退款 5答疑解惑扣除 6答疑解惑退款 7客观题扣除 8拍照速解扣除 9拍照速解退款 10系统配豆 11订单充值 12专属老师
    public String remark;//备注
    public int consume_type;//状态 1收入 2支出
    public String type_text;
    public String table;
}
