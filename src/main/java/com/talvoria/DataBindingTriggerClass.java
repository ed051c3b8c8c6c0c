/*
 * Declares an empty class with no members.
 */
package com.talvoria;

public class DataBindingTriggerClass {
}
