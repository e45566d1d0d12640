/*
 * Reads the whole body of a URL into one UTF-8 string, blocking on the network.
 */
package gambar.dp.bbm.kata.kata.lucu.gokil.http_post;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class HttpGambarRequest {

    /**
     * Returns the body of an HTTP GET of url; throws when the request fails.
     */
    public static String getResponseFromUrl(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // \A matches only at the start, so the single token is the whole stream, and an empty
            // body yields no token.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            in.close();
        }
    }
}
