/*
 * Stand-in for MPAndroidChart 2.x (served by no registry here): only the members MyFragment3
 * calls. It keeps what it is given and draws nothing.
 */
package com.github.mikephil.charting.components;

public class AxisBase {

    boolean enabled = true;
    boolean drawGridLines = true;
    float textSize;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
