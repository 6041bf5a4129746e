// Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart), which Maven
// Central does not serve: the text a chart shows as its description.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
