package app.config;

/**
 * A source of the settings a Snapshot carries: its value and its retry policy.
 */
public interface SnapshotSource {
    ValueHolder getValueHolder();

    RetryPolicy getRetryPolicy();
}
