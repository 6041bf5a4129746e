/*
 * Sends a form POST to one fixed URL through a single shared OkHttp client and hands the outcome
 * to a callback on OkHttp's background thread. post builds the body from the map, applies the
 * callback's timeoutSeconds to the whole call, then enqueues it. Network errors and replies
 * outside 2xx both reach onFailure, and a 2xx reply reaches onResponse wrapped in an HttpResponse.
 */
package x1;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import a6.OrderItemLongClickCallback;
import d8.HttpResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A form POST to one address, sent by OkHttp in the background.
 */
public class HttpRequest {
    /**
     * Static, so every instance shares one connection pool and dispatcher.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    /**
     * Posts params as an application/x-www-form-urlencoded body. A reply outside 2xx counts as a
     * failure. The reply is closed once the callback returns.
     */
    public void post(Map<String, String> params, final OrderItemLongClickCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields go out in the map's iteration order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        Call call = client.newCall(request);
        // Zero or less leaves the client's own timeouts in force.
        if (callback.timeoutSeconds > 0) {
            call.timeout().timeout(callback.timeoutSeconds, TimeUnit.SECONDS);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        callback.onResponse(new HttpResponse(response));
                    } else {
                        callback.onFailure(new IOException("HTTP " + response.code() + " from " + url));
                    }
                } finally {
                    // Closing in finally frees the connection even if the callback throws, so the
                    // callback must read the body before it returns.
                    response.close();
                }
            }
        });
    }
}
