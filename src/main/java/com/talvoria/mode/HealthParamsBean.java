/*
 * Plain pair of title and id, both Strings.
 */
package com.talvoria.mode;

public class HealthParamsBean {
    public String title;
    public String id;
}
