/*
 * Carries one type string, fixed at construction because nothing reassigns it.
 */
package com.talvoria.mode;

public class CollectRefreshType {

    private String type;

    public CollectRefreshType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
