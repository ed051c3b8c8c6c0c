/*
 * Holds a title and an integer image id, both set once by the constructor.
 */
package com.talvoria.fragment;

public class TestBean {
    public String title;
    public int imageId;

    public TestBean(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }

}
