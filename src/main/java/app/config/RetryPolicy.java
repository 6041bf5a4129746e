package app.config;

/**
 * How a request is retried, as held in a Snapshot.
 */
public interface RetryPolicy {
}
