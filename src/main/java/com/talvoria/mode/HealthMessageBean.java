/*
 * Holds only an id, which must be passed to the sole constructor.
 */
package com.talvoria.mode;

public class HealthMessageBean {

    public String id;

    public HealthMessageBean(String id) {
        this.id = id;
    }
}
