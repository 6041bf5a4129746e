/*
 * Configuration type for a client that Snapshot carries as a value; it has no fields or accessors,
 * so code holding one cannot read back any setting it was built with.
 */
package app.config;

/** Both constructors accept their arguments without storing them. */
public class ClientConfig {

    public ClientConfig(
            String appId,
            String apiKey,
            String secret,
            String endpoint,
            String environment,
            String locale,
            boolean debug,
            int timeoutMillis,
            int retries) {
    }

    public ClientConfig(
            String appId,
            String apiKey,
            String secret,
            String endpoint,
            boolean debug) {
    }

}
