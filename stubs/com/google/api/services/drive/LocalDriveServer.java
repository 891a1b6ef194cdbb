// Stand-in for the Google Drive v3 REST service (not reachable here): a local HTTP server keeping the files in a folder; point the Drive client at getRootUrl().
package com.google.api.services.drive;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the calls the app makes: files.list with a q of "'X' in parents", name=, mimeType= and
 * trashed= terms; files.create (metadata only, and with media as a resumable or multipart
 * upload); files.delete. Each file is a metadata JSON (<id>.json) and its content (<id>) in dir.
 */
public final class LocalDriveServer implements Closeable {
    private final HttpServer server;
    private final File dir;
    private final Gson gson = new Gson();
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<String, Map<String, Object>> pendingUploads = new HashMap<>();

    public LocalDriveServer(File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/drive/v3/files", this::files);
        server.createContext("/upload/drive/v3/files", this::upload);
        server.start();
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The metadata (id, name, mimeType, parents) of every stored file. */
    public synchronized List<Map<String, Object>> listFiles() throws IOException {
        List<Map<String, Object>> all = new ArrayList<>();
        File[] metas = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (metas != null) {
            Arrays.sort(metas);
            for (File meta : metas) all.add(read(meta));
        }
        return all;
    }

    public byte[] content(String id) throws IOException {
        return Files.readAllBytes(new File(dir, id).toPath());
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void files(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("GET".equals(method) && path.equals("/drive/v3/files")) {
            String q = query(exchange).get("q");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> file : listFiles()) if (matches(file, q)) found.add(file);
            // All matches come in one response, with no paging (pageToken, nextPageToken) and no
            // fields selection as Drive offers.
            send(exchange, 200, Collections.singletonMap("files", found));
        } else if ("POST".equals(method)) {
            send(exchange, 200, create(parse(body(exchange)), null));
        } else if ("DELETE".equals(method)) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            boolean existed = new File(dir, id + ".json").delete();
            new File(dir, id).delete();
            exchange.sendResponseHeaders(existed ? 204 : 404, -1);
            exchange.close();
        } else {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        byte[] body = body(exchange);
        if ("resumable".equals(params.get("uploadType")) && params.get("upload_id") == null) {
            String uploadId = "u" + ids.incrementAndGet();
            synchronized (this) {
                pendingUploads.put(uploadId, body.length == 0 ? new LinkedHashMap<>() : parse(body));
            }
            exchange.getResponseHeaders().add("Location", getRootUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else if (params.get("upload_id") != null) {
            Map<String, Object> metadata;
            synchronized (this) {
                metadata = pendingUploads.remove(params.get("upload_id"));
            }
            send(exchange, 200, create(metadata, body));
        } else {
            // multipart/related: the metadata part, then the media part.
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String[] parts = new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary));
            Map<String, Object> metadata = parse(partBody(parts[1]).getBytes(StandardCharsets.ISO_8859_1));
            byte[] media = partBody(parts[2]).getBytes(StandardCharsets.ISO_8859_1);
            send(exchange, 200, create(metadata, media));
        }
    }

    private static String partBody(String part) {
        String body = part.substring(part.indexOf("\r\n\r\n") + 4);
        return body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body;
    }

    private synchronized Map<String, Object> create(Map<String, Object> metadata, byte[] content) throws IOException {
        Map<String, Object> file = new LinkedHashMap<>();
        // Ids are counter values such as f1 and f2 rather than Drive's opaque ids.
        String id = "f" + ids.incrementAndGet();
        file.put("id", id);
        file.put("name", metadata.get("name"));
        file.put("mimeType", metadata.get("mimeType") == null ? "application/octet-stream" : metadata.get("mimeType"));
        Object parents = metadata.get("parents");
        // Files with no parents are put under the literal id "root", where Drive would list the
        // real root folder's id.
        file.put("parents", parents == null ? Collections.singletonList("root") : parents);
        Files.write(new File(dir, id + ".json").toPath(), gson.toJson(file).getBytes(StandardCharsets.UTF_8));
        if (content != null) Files.write(new File(dir, id).toPath(), content);
        return file;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Map<String, Object> file, String q) {
        if (q == null) return true;
        // Only terms joined by " and " are understood, with no "or", "not", "contains" or
        // parentheses as Drive's q allows, and a term without "=" matches no file.
        for (String term : q.split(" and ")) {
            term = term.trim();
            if (term.endsWith(" in parents")) {
                String parent = unquote(term.substring(0, term.length() - " in parents".length()));
                if (!((List<Object>) file.get("parents")).contains(parent)) return false;
            } else if (term.startsWith("trashed=")) {
                // Nothing is ever trashed here, so trashed=false matches every file and any other
                // trashed term matches none.
                if (!term.equals("trashed=false")) return false;
            } else {
                int eq = term.indexOf('=');
                if (eq < 0 || !unquote(term.substring(eq + 1)).equals(file.get(term.substring(0, eq).trim()))) return false;
            }
        }
        return true;
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.startsWith("'") && s.endsWith("'") ? s.substring(1, s.length() - 1) : s;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parse(byte[] json) {
        return gson.fromJson(new String(json, StandardCharsets.UTF_8), LinkedHashMap.class);
    }

    private Map<String, Object> read(File meta) throws IOException {
        return parse(Files.readAllBytes(meta.toPath()));
    }

    /** The request body; the Google client gzips what it sends. */
    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new java.util.zip.GZIPInputStream(in);
        return readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private void send(HttpExchange exchange, int code, Object json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
