/*
 * Wraps an OkHttp Response; each getBody call hands that response's body to a new BodyReader.
 */
package d8;

import okhttp3.Response;
import x1.BodyReader;

/**
 * A successful reply to an x1.HttpRequest.
 */
public class HttpResponse {
    public final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    public BodyReader getBody() {
        return new BodyReader(response.body());
    }
}
