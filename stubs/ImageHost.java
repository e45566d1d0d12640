// Stand-in for the image host that the app names (http://images.example/filecount.php and
// https://googledrive.com/host/YOUR_FOLDER_ID/<N>.jpg), which can't be had here. It serves the
// number of <N>.jpg files in a folder and those files, over http on port 80 and https on port 443
// with the key in the JVM's javax.net.ssl.keyStore (keystore.p12 here). The names resolve to
// 127.0.0.1 through the hosts file here, given as -Djdk.net.hosts.file.

package stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.net.ssl.SSLContext;

public class ImageHost {
    private final HttpServer http;
    private final HttpsServer https;

    public ImageHost(File folder) throws Exception {
        HttpHandler handler = exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            byte[] body;
            if (path.equals("/filecount.php")) {
                body = String.valueOf(folder.list((dir, name) -> name.matches("\\d+\\.jpg")).length)
                        .getBytes();
            } else if (path.startsWith("/host/YOUR_FOLDER_ID/") && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        };
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", handler);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        https.createContext("/", handler);
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }
}
