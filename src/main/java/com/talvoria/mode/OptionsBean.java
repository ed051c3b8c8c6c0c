/*
 * Serializable option holding its text, a title and two mutable booleans, isDo and isDoRight, both
 * starting false.
 */
package com.talvoria.mode;

import java.io.Serializable;

public class OptionsBean implements Serializable {

    public String option;
    public String title;
    public boolean isDo;
    public boolean isDoRight;
}
