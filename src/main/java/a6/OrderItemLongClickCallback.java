package a6;

import d8.HttpResponse;

/**
 * Told how an x1.HttpRequest ended: onResponse with a successful (2xx) reply, onFailure with the
 * error otherwise. Both run on OkHttp's worker thread. timeoutSeconds bounds the whole call; 0
 * keeps OkHttp's own timeouts.
 */
public abstract class OrderItemLongClickCallback {
    public final int timeoutSeconds;

    public OrderItemLongClickCallback(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public abstract void onFailure(Throwable error);

    public abstract void onResponse(HttpResponse httpResponse);
}
