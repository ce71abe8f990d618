/*
 * Stand-in for MPAndroidChart 2.x (served by no registry here): only the members MyFragment3
 * calls. It keeps what it is given and draws nothing.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
