// Stand-in for MPAndroidChart's ILineDataSet: a line set's points as circles.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    boolean isDrawCirclesEnabled();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    int getCircleHoleColor();

    float getCircleHoleRadius();
}
