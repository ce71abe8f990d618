/*
 * Stand-in for MPAndroidChart 2.x (served by no registry here): only the members MyFragment3
 * calls. It keeps what it is given and draws nothing.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends DataSet<?>> {

    final List<T> dataSets = new ArrayList<>();

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }
}
