// Stand-in for the theme server th.json names (not to be had): serves the placeholder theme videos and thumbnails over HTTP.
package themeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves each file of its folder (stubs/themeserver/files unless a second argument names another)
 * under its name, on the port of the first argument (8765, the one th.json names, by default).
 */
public class ThemeServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : "stubs/themeserver/files");
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".mp4") ? "video/mp4" : "image/png");
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        });
        server.start();
        System.out.println("Theme server: http://localhost:" + port + "/ serves " + dir.getAbsolutePath());
    }
}
