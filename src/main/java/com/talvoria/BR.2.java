package com.talvoria;

/**
 * Integer ids for data-binding variables; _all (0) refers to every variable.
 */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int errorFragment = 2;

  public static final int errorModel = 3;

  public static final int handsupViewModel = 4;

  public static final int message = 5;

  public static final int pptviewmodel = 6;

  public static final int user = 7;

  public static final int viewmodel = 8;
}
