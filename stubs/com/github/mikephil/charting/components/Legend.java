// Stand-in for MPAndroidChart's Legend: the data sets' colours and labels under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    private float mYEntrySpace;

    /** Space above the legend, in dp. */
    public void setYEntrySpace(float space) {
        // Stored as given; MPAndroidChart converts it to pixels.
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }
}
