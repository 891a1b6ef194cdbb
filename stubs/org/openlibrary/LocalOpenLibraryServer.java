// Stand-in for the OpenLibrary web service and its cover host (not reachable here): a local HTTP server answering from a catalogue file; point the app at getRootUrl().
package org.openlibrary;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the calls of the app's OpenLibraryApi, looked up in a catalogue of works, editions and
 * authors (see catalogue.json next to this file):
 * <ul>
 * <li>{@code GET search.json?title=T}: the works whose title contains T, ignoring case (a blank T
 * finds nothing), as {start, num_found, docs}; each doc carries the search fields
 * (key, title, edition_key, isbn, author_name, author_key, cover_i, ia, has_fulltext, ...).</li>
 * <li>{@code GET isbn/{isbn}.json}: the edition with that ISBN-10 or ISBN-13 (title, authors as
 * [{key}], isbn_10, isbn_13, covers, publishers, publish_date); 404 if unknown.</li>
 * <li>{@code GET authors/{id}.json}: the author (key, name, personal_name, birth_date); 404 if
 * unknown.</li>
 * <li>{@code GET api/books?format=json&jscmd=data&bibkeys=ISBN:a,ISBN:b} (also OLID:): an object
 * keyed by each bibkey found, holding the edition (key, title, authors [{key, name, url}],
 * identifiers, publishers [{name}], publish_date, cover {small, medium, large}).</li>
 * <li>{@code GET b/id/{coverId}-{S|M|L}.jpg} and {@code b/isbn/{isbn}-{S|M|L}.jpg}: a PNG made at
 * run time, a rectangle filled with the catalogue's colour for that cover; 404 if unknown.</li>
 * </ul>
 * Cover URLs in the answers point at this server, so one root serves both hosts. A test starts it
 * with {@code new LocalOpenLibraryServer(new File("stubs/org/openlibrary/catalogue.json"))} and
 * sets the system property {@code kippi.openlibrary.rootUrl} to {@link #getRootUrl()}; the app
 * then uses that root for its OpenLibrary base URL and for its cover URLs
 * ({@code <root>b/id/<id>-M.jpg}). Close the server when done.
 */
public final class LocalOpenLibraryServer implements Closeable {
    private static final Pattern ISBN = Pattern.compile("/isbn/([^/]+)\\.json");
    private static final Pattern AUTHOR = Pattern.compile("/(authors/[^/]+)\\.json");
    private static final Pattern COVER = Pattern.compile("/b/(id|isbn)/([^/]+)-([SML])\\.jpg");
    private static final Map<String, int[]> SIZES = Map.of("S", new int[]{40, 60}, "M", new int[]{180, 270}, "L", new int[]{360, 540});

    /** The catalogue file's shape; Gson fills these fields by name. */
    static final class Catalogue { List<AuthorEntry> authors = new ArrayList<>(); List<Work> works = new ArrayList<>(); }
    static final class AuthorEntry { String key, name, personal_name, birth_date; }
    static final class Work { String key, title; List<String> authors = new ArrayList<>(), ia; Integer first_publish_year; List<Edition> editions = new ArrayList<>(); }
    static final class Edition { String key, isbn_10, isbn_13, publisher, publish_date, subtitle; Integer pages; Cover cover; transient Work work; }
    static final class Cover { long id; String color; }

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Catalogue catalogue;
    private final Map<String, AuthorEntry> authors = new HashMap<>();
    private final Map<String, Edition> editions = new HashMap<>();
    private final Map<Long, Cover> covers = new HashMap<>();

    public LocalOpenLibraryServer(File catalogueFile) throws IOException {
        catalogue = gson.fromJson(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8), Catalogue.class);
        for (AuthorEntry author : catalogue.authors) authors.put(author.key, author);
        for (Work work : catalogue.works) {
            for (Edition edition : work.editions) {
                edition.work = work;
                for (String id : Arrays.asList(edition.isbn_10, edition.isbn_13, olid(edition.key))) if (id != null) editions.put(id, edition);
                if (edition.cover != null) covers.put(edition.cover.id, edition.cover);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = query(exchange);
        Matcher m;
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
        } else if (path.equals("/search.json")) {
            send(exchange, 200, search(params.get("title")));
        } else if (path.equals("/api/books")) {
            Map<String, Object> found = new LinkedHashMap<>();
            for (String bibkey : params.getOrDefault("bibkeys", "").split(",")) {
                int colon = bibkey.indexOf(':');
                Edition edition = colon < 0 ? null : editions.get(normalize(bibkey.substring(colon + 1)));
                if (edition != null) found.put(bibkey.trim(), editionData(edition));
            }
            send(exchange, 200, found);
        } else if ((m = ISBN.matcher(path)).matches() && isbn(m.group(1)) != null) {
            send(exchange, 200, book(isbn(m.group(1))));
        } else if ((m = AUTHOR.matcher(path)).matches() && authors.containsKey("/" + m.group(1))) {
            send(exchange, 200, authors.get("/" + m.group(1)));
        } else if ((m = COVER.matcher(path)).matches() && cover(m.group(1), m.group(2)) != null) {
            int[] size = SIZES.get(m.group(3));
            BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[size[0] * size[1]];
            Arrays.fill(pixels, Integer.decode(cover(m.group(1), m.group(2)).color));
            image.setRGB(0, 0, size[0], size[1], pixels, 0, size[0]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            send(exchange, 404, Map.of("error", "notfound", "key", path));
        }
    }

    private Map<String, Object> search(String title) {
        List<Map<String, Object>> docs = new ArrayList<>();
        String wanted = title == null ? "" : title.trim().toLowerCase(Locale.ROOT);
        if (!wanted.isEmpty()) {
            for (Work work : catalogue.works) if (work.title.toLowerCase(Locale.ROOT).contains(wanted)) docs.add(doc(work));
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("start", 0);
        response.put("num_found", docs.size());
        response.put("numFound", docs.size());
        response.put("docs", docs);
        return response;
    }

    /** A search doc for the work, gathered from its editions as OpenLibrary's search index does. */
    private Map<String, Object> doc(Work work) {
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("key", work.key);
        doc.put("title", work.title);
        doc.put("edition_count", work.editions.size());
        doc.put("edition_key", collect(work, e -> olid(e.key)));
        doc.put("publish_date", collect(work, e -> e.publish_date));
        Set<Integer> years = new TreeSet<>();
        for (Edition e : work.editions) {
            Matcher year = Pattern.compile("\\d{4}").matcher(e.publish_date == null ? "" : e.publish_date);
            if (year.find()) years.add(Integer.parseInt(year.group()));
        }
        doc.put("publish_year", years);
        if (work.first_publish_year != null) doc.put("first_publish_year", work.first_publish_year);
        List<Integer> pages = new ArrayList<>();
        for (Edition e : work.editions) if (e.pages != null) pages.add(e.pages);
        Collections.sort(pages);
        if (!pages.isEmpty()) doc.put("number_of_pages_median", pages.get(pages.size() / 2));
        List<String> isbns = collect(work, e -> e.isbn_10);
        isbns.addAll(collect(work, e -> e.isbn_13));
        doc.put("isbn", isbns);
        doc.put("publisher", collect(work, e -> e.publisher));
        List<String> names = new ArrayList<>(), keys = new ArrayList<>();
        for (String key : work.authors) {
            names.add(authors.get(key).name);
            keys.add(olid(key));
        }
        doc.put("author_name", names);
        doc.put("author_key", keys);
        for (Edition e : work.editions) {
            if (e.cover != null) {
                doc.put("cover_i", e.cover.id);
                break;
            }
        }
        boolean scanned = work.ia != null && !work.ia.isEmpty();
        doc.put("has_fulltext", scanned);
        if (scanned) doc.put("ia", work.ia);
        doc.put("public_scan_b", false);
        return doc;
    }

    /** isbn/{isbn}.json: the edition record. */
    private Map<String, Object> book(Edition edition) {
        Map<String, Object> book = new LinkedHashMap<>();
        book.put("key", edition.key);
        book.put("title", edition.work.title);
        if (edition.subtitle != null) book.put("subtitle", edition.subtitle);
        List<Map<String, String>> refs = new ArrayList<>();
        for (String key : edition.work.authors) refs.add(Map.of("key", key));
        book.put("authors", refs);
        book.put("works", List.of(Map.of("key", edition.work.key)));
        if (edition.isbn_10 != null) book.put("isbn_10", List.of(edition.isbn_10));
        if (edition.isbn_13 != null) book.put("isbn_13", List.of(edition.isbn_13));
        if (edition.publisher != null) book.put("publishers", List.of(edition.publisher));
        if (edition.publish_date != null) book.put("publish_date", edition.publish_date);
        if (edition.pages != null) book.put("number_of_pages", edition.pages);
        if (edition.cover != null) book.put("covers", List.of(edition.cover.id));
        return book;
    }

    /** api/books with jscmd=data: one edition. */
    private Map<String, Object> editionData(Edition edition) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", getRootUrl() + "books/" + olid(edition.key));
        data.put("key", edition.key);
        data.put("title", edition.work.title);
        if (edition.subtitle != null) data.put("subtitle", edition.subtitle);
        List<Map<String, String>> names = new ArrayList<>();
        for (String key : edition.work.authors) names.add(Map.of("key", key, "name", authors.get(key).name, "url", getRootUrl() + key.substring(1)));
        data.put("authors", names);
        if (edition.pages != null) data.put("number_of_pages", edition.pages);
        Map<String, List<String>> identifiers = new LinkedHashMap<>();
        if (edition.isbn_10 != null) identifiers.put("isbn_10", List.of(edition.isbn_10));
        if (edition.isbn_13 != null) identifiers.put("isbn_13", List.of(edition.isbn_13));
        identifiers.put("openlibrary", List.of(olid(edition.key)));
        data.put("identifiers", identifiers);
        if (edition.publisher != null) data.put("publishers", List.of(Map.of("name", edition.publisher)));
        if (edition.publish_date != null) data.put("publish_date", edition.publish_date);
        if (edition.cover != null) {
            Map<String, String> cover = new LinkedHashMap<>();
            String base = getRootUrl() + "b/id/" + edition.cover.id;
            cover.put("small", base + "-S.jpg");
            cover.put("medium", base + "-M.jpg");
            cover.put("large", base + "-L.jpg");
            data.put("cover", cover);
        }
        return data;
    }

    private Edition isbn(String isbn) {
        String id = normalize(isbn);
        return id.matches("\\d{9}[\\dX]|\\d{13}") ? editions.get(id) : null;
    }

    private Cover cover(String kind, String id) {
        if (kind.equals("id")) return id.matches("\\d+") ? covers.get(Long.parseLong(id)) : null;
        Edition edition = isbn(id);
        return edition == null ? null : edition.cover;
    }

    private static String normalize(String id) {
        return id.trim().replace("-", "").replace(" ", "").toUpperCase(Locale.ROOT);
    }

    /** "/books/OL3001M" -> "OL3001M". */
    private static String olid(String key) {
        return key == null ? null : key.substring(key.lastIndexOf('/') + 1);
    }

    /** The distinct non-null values over the work's editions, in catalogue order. */
    private static List<String> collect(Work work, Function<Edition, String> field) {
        Set<String> values = new LinkedHashSet<>();
        for (Edition e : work.editions) if (field.apply(e) != null) values.add(field.apply(e));
        return new ArrayList<>(values);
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

    private void send(HttpExchange exchange, int code, Object json) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
