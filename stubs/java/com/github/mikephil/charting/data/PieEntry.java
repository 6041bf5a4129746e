// Stand-in for MPAndroidChart's PieEntry (com.github.PhilJay:MPAndroidChart), which Maven Central
// does not serve: one slice's value and label, as the app's pie charts build them.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
