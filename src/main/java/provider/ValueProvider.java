package provider;

/**
 * Supplies an int value that can be reset.
 */
public interface ValueProvider {
    int getValue();

    void reset();
}
