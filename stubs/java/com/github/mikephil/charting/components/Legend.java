// Stand-in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart), which Maven Central
// does not serve: whether a chart shows its legend.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
