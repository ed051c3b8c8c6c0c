package com.talvoria.activity.mockexam.interfaces;

/**
 * 提交的类型
 */
public interface SubmitTypeListener {
    /**
     * 提交时的类型
     * @param type 提交类型
     */
    void type(int type);
}
