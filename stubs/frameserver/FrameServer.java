/*
 * Stand-in for the frame download servers (https://cdn.example/assets/... and
 * https://storage.googleapis.com/example-bucket/...), which cannot be reached here: a small HTTPS
 * file server serving the frame PNGs under stubs/frameserver/www by their URL paths. The app's URLs
 * stay as written; -Djdk.net.hosts.file=stubs/frameserver/hosts points both hosts at 127.0.0.1 and
 * -Djavax.net.ssl.trustStore=stubs/frameserver/frames.jks makes the JVM trust its certificate.
 */
package frameserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FrameServer {
    private final HttpsServer server;

    private FrameServer(HttpsServer server) {
        this.server = server;
    }

    /** Serves the files under dir/www on 127.0.0.1:port with the key in dir/frames.jks. */
    public static FrameServer start(Path dir, int port) throws Exception {
        char[] password = "frames".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(dir.resolve("frames.jks").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Path root = dir.resolve("www");
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // Every file is sent as image/png whatever it holds, and the request method, query
                // string and Range headers are ignored, where Cloud Storage answers with each
                // object's stored type and honours ranges.
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            }
            exchange.close();
        });
        server.start();
        return new FrameServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server on port 443 until the process is stopped: java -cp target/classes frameserver.FrameServer */
    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 0 ? args[0] : "stubs/frameserver"), 443);
    }
}
