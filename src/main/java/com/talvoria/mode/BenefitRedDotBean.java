/*
 * Holds a single int flag, red_dot, read from the response.
 */
package com.talvoria.mode;

public class BenefitRedDotBean {

    /**
     * red_dot : 1
     */

    public int red_dot;
}
