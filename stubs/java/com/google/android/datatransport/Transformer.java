// Stand-in for Google datatransport's Transformer (com.google.android.datatransport:transport-api),
// a Google logging service that cannot work here: the shape of a function that turns an event into
// its payload.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
