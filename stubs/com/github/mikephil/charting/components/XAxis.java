/*
 * Stand-in for MPAndroidChart 2.x (served by no registry here): only the members MyFragment3
 * calls. It keeps what it is given and draws nothing.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    XAxisPosition position = XAxisPosition.TOP;
    float labelRotationAngle;
    boolean drawLabels = true;
    int spaceBetweenLabels;
    float axisLineWidth;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void setSpaceBetweenLabels(int spaceCharacters) {
        this.spaceBetweenLabels = spaceCharacters;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }
}
