/*
 * Holds a value, a name, an end time and a seconds value, all as strings.
 */
package com.talvoria.aitape.bean;

public class TransferDurationBean {

    public String value;
    public String name;
    public String end_time;
    public String seconds_value;
}
