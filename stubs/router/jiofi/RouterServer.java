// Stand-in for the JioFi 2 router, a device: a small HTTP server that serves the router's status
// pages (st_lan.w.xml and the others) from a folder of page files, asked directly or through a
// proxy; 404 for a page the folder lacks. Run on its own: RouterServer <pages folder> [port].
package jiofi;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RouterServer {
    private final HttpServer server;

    public RouterServer(File pages, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File page = new File(pages, new File(exchange.getRequestURI().getPath()).getName());
            boolean found = page.isFile();
            byte[] body = found ? Files.readAllBytes(page.toPath())
                    : "Not Found".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", found ? "text/xml" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends this JVM's plain HTTP, the app's fixed router URLs among it, to this server. */
    public RouterServer proxyThisJvm() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RouterServer router = new RouterServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Router stand-in serving " + args[0] + " on 127.0.0.1:" + router.port());
    }
}
