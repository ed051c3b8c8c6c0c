package com.talvoria.mode;

public class OptionsBean {

    public String option;
    public String title;
    public boolean isDo;
    public boolean isDoRight;
}
