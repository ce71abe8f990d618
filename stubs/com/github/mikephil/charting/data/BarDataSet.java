/*
 * Stand-in for MPAndroidChart 2.x (served by no registry here): only the members MyFragment3
 * calls. It keeps what it is given and draws nothing.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
