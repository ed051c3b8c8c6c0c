/*
 * Holds free-use counts, membership and lack flags as plain integers.
 */
package com.talvoria.study.mode;

public class AIFreeTimesBean {
    public int free_times;
    public int free_total_times;
    public int vip_state;
    public int is_lack;
}
