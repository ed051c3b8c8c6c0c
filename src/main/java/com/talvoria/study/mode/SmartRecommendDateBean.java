/*
 * Holds a count plus a list of date strings, each written as year-month-day in the sample.
 */
package com.talvoria.study.mode;

import java.io.Serializable;
import java.util.List;

public class SmartRecommendDateBean implements Serializable {

    /**
     * weakness_total : 20
     * event : ["2023-03-02","2023-03-05","2023-03-06","2023-03-08","2023-03-09","2023-03-10","2023-03-15","2023-03-17","2023-03-19","2023-03-20","2023-03-21","2023-03-23","2023-03-25","2023-03-26","2023-03-27","2023-03-28","2023-03-29","2023-03-30","2023-03-31","2023-04-01"]
     */

    public int weakness_total;
    /**
     * The sample dates are zero-padded, so their text order matches date order.
     */
    public List<String> event;
}
