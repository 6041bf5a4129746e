/*
 * Wraps one int as a ValueProvider. getValue returns the int given to either constructor, and
 * reset cannot change it because the field is final.
 */
package app.config;

import provider.ValueProvider;

public class ValueHolder implements ValueProvider {

    public final int value;

    public ValueHolder(int value, int unused) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public ValueHolder(int value) {
        this.value = value;
    }

    @Override
    public void reset() {
        // no-op
    }
}
