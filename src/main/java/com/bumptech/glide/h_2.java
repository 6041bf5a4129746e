package com.bumptech.glide;

/**
 * Names of the chart's market types, as the alerts filter lists them.
 */
public final class h_2 {
    private h_2() {
    }

    /**
     * The name of a market type, or null for a type the chart does not serve.
     */
    public static String e(int marketType) {
        switch (marketType) {
            case 2:
                return "Bursa Malaysia";
            default:
                return null;
        }
    }
}
