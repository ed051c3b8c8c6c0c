/*
 * Generic list wrapper taken from BaseListParent with one extra int field, ksrl_dy.
 */
package com.talvoria.mode;

public class ExamCalendarParentBean<T> extends BaseListParent<T> {
    public int ksrl_dy;
}
