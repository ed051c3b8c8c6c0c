/*
 * Declares an empty public class with no fields or methods.
 */
package com.talvoria.mode;

public class adbea {}
