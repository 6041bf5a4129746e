// Stand-in for Google datatransport's Encoding (com.google.android.datatransport:transport-api), a
// Google logging service that cannot work here: the name of the format events are encoded in.
package com.google.android.datatransport;

public final class Encoding {
    private final String name;

    public Encoding(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
