package at.ralrolin.herbert.standin;

import at.ralrolin.herbert.BuildConfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the firmware server, which can't be had here: serves the firmware zip it is given
 * and the SHA-256 of that zip, on this machine, at the port of the base URL it is given.
 */
public class FirmwareServer {

    private volatile byte[] firmware;

    public FirmwareServer(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
        server.start();
    }

    /**
     * The zip to serve; null serves none (404), as before a release.
     */
    public void setFirmware(byte[] zip) {
        firmware = zip;
    }

    public static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] zip = firmware;
        byte[] body;
        if (zip == null) {
            body = null;
        } else if (path.endsWith("/" + BuildConfig.DFU_BRANCH)) {
            body = zip;
        } else if (path.endsWith("/" + BuildConfig.SHA256_HASH_BRANCH)) {
            body = (sha256(zip) + "\n").getBytes(StandardCharsets.UTF_8);
        } else {
            body = null;
        }
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        try (OutputStream output = exchange.getResponseBody()) {
            if (body != null) {
                output.write(body);
            }
        }
    }
}
