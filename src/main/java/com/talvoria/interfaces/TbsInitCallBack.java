/*
 * Delivers the outcome as one int code, whose meaning this interface does not fix.
 */
package com.talvoria.interfaces;

/**
 * tbs初始化回调接口
 */
public interface TbsInitCallBack {
    void tbsInitStatus(int code);
}
