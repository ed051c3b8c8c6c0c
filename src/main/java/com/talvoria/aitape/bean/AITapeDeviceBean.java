package com.talvoria.aitape.bean;

/**
 * Plain holder; name and sn start null and signalLevel 0 until assigned.
 */
public class AITapeDeviceBean {
    //名称
    public String name;
    //信号强度
    public int signalLevel;
    //序列号Serial number
    public String sn;
}
