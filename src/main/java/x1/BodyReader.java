package x1;

import java.io.BufferedReader;

import okhttp3.ResponseBody;

/**
 * Reads a reply body as text, line by line, in the charset the reply names (UTF-8 by default).
 */
public class BodyReader {
    public final BufferedReader source;

    public BodyReader(ResponseBody body) {
        source = new BufferedReader(body.charStream());
    }
}
