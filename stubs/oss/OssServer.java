// Stand-in for the cloud object storage service: stores path-style uploads (PUT /<bucket>/<key>)
// and answers with the ETag, request id and CRC-64 the client checks. Plain sockets, because the
// client wants these header names spelled exactly, which the JDK's HttpServer would rewrite.
package oss;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class OssServer {
    private final Path storeDir;
    private ServerSocket socket;

    public OssServer(Path storeDir) {
        this.storeDir = storeDir.toAbsolutePath().normalize();
    }

    /** Starts on the loopback address (port 0 picks a free one) and returns the endpoint. */
    public String start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "oss-server");
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    public Path stored(String bucket, String key) {
        return storeDir.resolve(bucket).resolve(key).normalize();
    }

    /** CRC-64/XZ (ECMA-182 polynomial, reflected, all-ones init and final xor). */
    static long crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }

    /** One request per connection, answered with Connection: close. */
    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                s.setSoTimeout(10000);
                handle(new BufferedInputStream(s.getInputStream()), s.getOutputStream());
            } catch (Exception e) {
                // stopped, or a broken request: go on with the next one
            }
        }
    }

    private void handle(InputStream in, OutputStream out) throws Exception {
        String[] request = readLine(in).split(" ");
        int length = 0;
        // Only Content-Length is read here, so a request with a wrong Authorization signature is
        // still served, while the service answers such a request with 403.
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            if (h.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(h.substring(15).trim());
            }
        }
        byte[] body = in.readNBytes(length);
        String[] parts = URI.create(request[1]).getPath().split("/", 3);
        // Any non-empty run of lowercase letters, digits and hyphens passes as a bucket, while the
        // service also requires 3 to 63 characters that start and end with a letter or digit.
        boolean valid = parts.length == 3 && parts[1].matches("[a-z0-9-]+");
        Path bucket = valid ? storeDir.resolve(parts[1]) : null;
        Path file = valid ? stored(parts[1], parts[2]) : null;
        String headers = "x-oss-request-id: " + UUID.randomUUID() + "\r\n";
        int status = 200;
        byte[] data = new byte[0];
        if (!valid || !file.startsWith(bucket) || file.equals(bucket)) {
            status = 400;
        } else if (request[0].equals("PUT")) {
            Files.createDirectories(file.getParent());
            Files.write(file, body);
            BigInteger md5 = new BigInteger(1, MessageDigest.getInstance("MD5").digest(body));
            headers += "ETag: \"" + String.format("%032X", md5) + "\"\r\n"
                    + "x-oss-hash-crc64ecma: " + Long.toUnsignedString(crc64(body)) + "\r\n";
        } else if (request[0].equals("GET") && Files.isRegularFile(file)) {
            data = Files.readAllBytes(file);
        } else {
            // HEAD, DELETE and every other method get 405 here, though the service supports HEAD
            // and DELETE on objects.
            status = request[0].equals("GET") ? 404 : 405;
        }
        // Errors carry an empty body here, whereas the service sends an XML error document.
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n" + headers
                + "Content-Length: " + data.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Arguments: store folder, port. */
    public static void main(String[] args) throws Exception {
        OssServer server = new OssServer(Paths.get(args[0]));
        System.out.println(server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
        Thread.currentThread().join();
    }
}
