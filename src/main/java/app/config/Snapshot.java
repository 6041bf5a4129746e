/*
 * Bundles a timestamp, a client config, a value holder and a retry policy in final fields. Through
 * SnapshotSource it hands out only the value holder and the retry policy, returning the stored
 * references as they are.
 */
package app.config;

public class Snapshot implements SnapshotSource {

    public final long timestamp;
    public final ClientConfig config;
    public final ValueHolder value;
    public final RetryPolicy retry;

    public Snapshot(
            long timestamp,
            ClientConfig config,
            ValueHolder value,
            RetryPolicy retry,
            int reserved1,
            int reserved2) {

        this.timestamp = timestamp;
        this.config = config;
        this.value = value;
        this.retry = retry;
    }

    @Override
    public ValueHolder getValueHolder() {
        return value;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return retry;
    }
}
