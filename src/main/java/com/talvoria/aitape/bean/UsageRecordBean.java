/*
 * One usage entry: a time string and the time used, both held as strings.
 */
package com.talvoria.aitape.bean;

public class UsageRecordBean {

    /**     时间     */
    public String dateTime;
    /**     使用时长     */
    public String usedTime;
}
