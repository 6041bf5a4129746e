/*
 * Groups the settings used to reach a server into public final fields, each set once by the single
 * constructor and never reassigned. The environment is an Environment2 and the timeout an int;
 * every other setting is a String.
 */
package app.config;

import environment.Environment2;

/**
 * Immutable value holder.
 */
public class ServerInfo {

    public final String appId;

    public final String apiKey;

    public final String secret;
    public final String endpoint;
    public final Environment2 environment;
    public final String locale;
    public final String version;
    public final String region;
    /**
     * The constructor stores this without a range check, so zero or negative values pass through
     * as given.
     */
    public final int timeoutMillis;

    public ServerInfo(
            String appId,
            String apiKey,
            String secret,
            String endpoint,
            Environment2 environment,
            String locale,
            String version,
            String region,
            int timeoutMillis) {

        this.appId = appId;
        this.apiKey = apiKey;
        this.secret = secret;
        this.endpoint = endpoint;
        this.environment = environment;
        this.locale = locale;
        this.version = version;
        this.region = region;
        this.timeoutMillis = timeoutMillis;
    }
}
