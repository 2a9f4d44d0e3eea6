// Stands in for the app's online catalog servers (catalog-one.example, catalog-two.example), its book
// servers (books.example, books-mirror.example) and the feedback SDK's server (feedback.example).
// The app reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so each
// request line carries the absolute URL and the host picks which of those servers answers.
// Every answer is computed from the request and the files in the data folder (format: stubs/server/data/README.md).
package catalogstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CatalogServer {
    public static final String DEFAULT_DATA_DIR = "stubs/server/data";
    private static final Set<String> CATALOG_HOSTS = Set.of("catalog-one.example", "catalog-two.example");
    private static final Set<String> BOOK_HOSTS = Set.of("books.example", "books-mirror.example");
    private static final String FEEDBACK_HOST = "feedback.example";
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String FINISHED = "完结";
    private static final Pattern FILE_PATH = Pattern.compile("/files/(\\d{1,9})\\.zip");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d{1,18})-(\\d{0,18})");
    private static final Comparator<Book> BY_HITS =
            Comparator.comparingInt((Book b) -> -b.hits).thenComparingInt(b -> b.id);
    private static final Comparator<Book> BY_UPDATE =
            Comparator.comparing((Book b) -> b.updateTime, Comparator.reverseOrder()).thenComparingInt(b -> b.id);

    private static final class Book {
        int id, cid, hits;
        String name, author, state, updateTime, role, brief, text;
        Charset charset;
        boolean broken;
    }

    /** Thrown by a handler to answer with an error status and {"error": message}. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private final Map<Integer, String> categories = new LinkedHashMap<>();  // id -> title, file order
    private final Map<Integer, Book> books = new LinkedHashMap<>();         // id -> book, file order
    private final Map<String, String> texts = new HashMap<>();              // text file -> content
    private final Map<String, List<String>> chapters = new HashMap<>();     // text file -> chapter titles
    private final Map<Integer, byte[]> zips = new ConcurrentHashMap<>();    // bid -> cached zip bytes
    private final Set<String> downHosts = ConcurrentHashMap.newKeySet();
    private final List<String> feedbacks = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    private CatalogServer(Path dataDir) throws IOException {
        for (String[] f : rows(dataDir.resolve("categories.tsv"), 2)) {
            categories.put(Integer.parseInt(f[0]), f[1]);
        }
        for (String[] f : rows(dataDir.resolve("books.tsv"), 12)) {
            Book b = new Book();
            b.id = Integer.parseInt(f[0]);
            b.cid = Integer.parseInt(f[1]);
            b.name = f[2];
            b.author = f[3];
            b.state = f[4];
            b.updateTime = f[5];
            b.hits = Integer.parseInt(f[6]);
            b.charset = Charset.forName(f[7]);
            b.broken = f[8].equals("1");
            b.role = f[9];
            b.brief = f[10];
            b.text = f[11];
            if (!categories.containsKey(b.cid)) throw new IOException("book " + b.id + ": unknown category " + b.cid);
            if (!b.updateTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) throw new IOException("book " + b.id + ": bad updateTime");
            if (!texts.containsKey(b.text)) {
                String content = Files.readString(dataDir.resolve("texts").resolve(b.text), StandardCharsets.UTF_8);
                if (content.startsWith("\uFEFF")) content = content.substring(1);
                List<String> titles = new ArrayList<>();
                for (String line : content.split("\r?\n")) {
                    String t = line.strip();
                    if (t.startsWith("第") && t.contains("章")) titles.add(t);
                }
                texts.put(b.text, content);
                chapters.put(b.text, titles);
            }
            books.put(b.id, b);
        }
    }

    /** Non-blank, non-# lines of a UTF-8 tab-separated file, each with exactly n fields (may be empty). */
    private static List<String[]> rows(Path file, int n) throws IOException {
        List<String[]> out = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            if (f.length != n) throw new IOException(file + ":" + (i + 1) + ": expected " + n + " tab-separated fields, got " + f.length);
            out.add(f);
        }
        return out;
    }

    /** Loads the data from dataDir (null means "stubs/server/data") and serves on 127.0.0.1:port. */
    public static CatalogServer start(int port, String dataDir) throws IOException {
        CatalogServer s = new CatalogServer(Path.of(dataDir == null ? DEFAULT_DATA_DIR : dataDir));
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "catalogstub-worker");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** While down, every request for that host answers 503. */
    public void setHostDown(String host, boolean down) {
        if (down) downHosts.add(host.toLowerCase(Locale.ROOT)); else downHosts.remove(host.toLowerCase(Locale.ROOT));
    }

    /** Bodies posted to http://feedback.example/feedback, oldest first. */
    public List<String> feedbacks() { return List.copyOf(feedbacks); }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = uri.getPath() == null ? "" : uri.getPath();
            String method = ex.getRequestMethod();
            if (downHosts.contains(host)) throw new HttpError(503, host + " is down");
            Map<String, String> q = query(uri.getRawQuery());
            if (CATALOG_HOSTS.contains(host) && path.startsWith("/json/book/")) {
                requireGet(method);
                switch (path) {
                    case "/json/book/cate_list.jsp": json(ex, 200, categoryList()); return;
                    case "/json/book/book_list_hot.jsp": json(ex, 200, hotList(q)); return;
                    case "/json/book/book_list_update.jsp": json(ex, 200, updateList(q)); return;
                    case "/json/book/cate_books.jsp": json(ex, 200, categoryBooks(q)); return;
                    case "/json/book/chapter_list_sort.jsp": json(ex, 200, chapterList(q)); return;
                    default: break;
                }
            } else if (BOOK_HOSTS.contains(host)) {
                Matcher m = FILE_PATH.matcher(path);
                if (path.equals("/json/book/book_info.jsp")) {
                    requireGet(method);
                    json(ex, 200, bookInfo(q));
                    return;
                } else if (m.matches()) {
                    requireGet(method);
                    sendZip(ex, book(Integer.parseInt(m.group(1))));
                    return;
                }
            } else if (host.equals(FEEDBACK_HOST) && path.equals("/feedback")) {
                if (method.equals("POST")) {
                    try (InputStream in = ex.getRequestBody()) {
                        feedbacks.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                    json(ex, 200, "{\"ok\":true}");
                } else {
                    requireGet(method);
                    json(ex, 200, feedbacks.stream().map(CatalogServer::rawJson).collect(Collectors.joining(",", "[", "]")));
                }
                return;
            }
            throw new HttpError(404, "no such resource: " + method + " http://" + host + path);
        } catch (HttpError e) {
            json(ex, e.status, "{\"error\":" + str(e.getMessage()) + "}");
        } catch (RuntimeException e) {
            json(ex, 500, "{\"error\":" + str("stub failure: " + e) + "}");
        } finally {
            ex.close();
        }
    }

    private static void requireGet(String method) {
        if (!method.equals("GET")) throw new HttpError(405, "method " + method + " not allowed");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    /** Integer parameter; a missing or empty one gives def (null def = required). */
    private static int intParam(Map<String, String> q, String name, Integer def, int min) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) {
            if (def == null) throw new HttpError(400, "missing parameter " + name);
            return def;
        }
        try {
            int n = Integer.parseInt(v.trim());
            if (n < min) throw new HttpError(400, "parameter " + name + " must be >= " + min);
            return n;
        } catch (NumberFormatException e) {
            throw new HttpError(400, "parameter " + name + " is not a number: " + v);
        }
    }

    private Book book(int bid) {
        Book b = books.get(bid);
        if (b == null) throw new HttpError(404, "unknown book id " + bid);
        return b;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int p = intParam(q, "p", 1, 1), size = intParam(q, "size", 20, 1);
        long from = (long) (p - 1) * size;
        if (from >= all.size()) return List.of();
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    // ---------------------------------------------------------------- endpoints

    private String categoryList() {
        List<String> items = new ArrayList<>();
        categories.forEach((id, title) -> items.add("{\"id\":" + id + ",\"title\":" + str(title)
                + ",\"count\":" + books.values().stream().filter(b -> b.cid == id).count() + "}"));
        return "[" + String.join(",", items) + "]";
    }

    /** type (the app's sort type) is accepted but does not change the hits order. */
    private String hotList(Map<String, String> q) {
        return bookArray(page(sorted(new ArrayList<>(books.values()), BY_HITS), q));
    }

    private String updateList(Map<String, String> q) {
        String newestDay = books.values().stream().map(b -> b.updateTime.substring(0, 10))
                .max(Comparator.naturalOrder()).orElse("");
        long updated = books.values().stream().filter(b -> b.updateTime.startsWith(newestDay)).count();
        List<Book> list = page(sorted(new ArrayList<>(books.values()), BY_UPDATE), q);
        return "{\"updateCount\":" + updated + ",\"list\":" + bookArray(list) + "}";
    }

    /** type 1 = newest update first, 2 = finished books only by hits, anything else = by hits. */
    private String categoryBooks(Map<String, String> q) {
        int cid = intParam(q, "cid", null, Integer.MIN_VALUE);
        if (!categories.containsKey(cid)) throw new HttpError(404, "unknown category id " + cid);
        int type = intParam(q, "type", 0, Integer.MIN_VALUE);
        List<Book> list = books.values().stream().filter(b -> b.cid == cid)
                .filter(b -> type != 2 || b.state.equals(FINISHED)).collect(Collectors.toList());
        return bookArray(page(sorted(list, type == 1 ? BY_UPDATE : BY_HITS), q));
    }

    /** type 1 = chapter 1 upward, anything else = last chapter downward; ids are 1-based chapter numbers. */
    private String chapterList(Map<String, String> q) {
        Book b = book(intParam(q, "bid", null, Integer.MIN_VALUE));
        List<String> titles = chapters.get(b.text);
        boolean ascending = intParam(q, "type", 0, Integer.MIN_VALUE) == 1;
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= titles.size(); i++) ids.add(ascending ? i : titles.size() + 1 - i);
        List<String> items = new ArrayList<>();
        for (int id : page(ids, q)) items.add("{\"id\":" + id + ",\"name\":" + str(titles.get(id - 1)) + "}");
        return "{\"count\":" + titles.size() + ",\"list\":[" + String.join(",", items) + "]}";
    }

    private String bookInfo(Map<String, String> q) {
        Book b = book(intParam(q, "bid", null, Integer.MIN_VALUE));
        List<String> titles = chapters.get(b.text);
        int n = titles.size();
        return "{\"id\":" + b.id
                + ",\"title\":" + str(b.name)
                + ",\"author\":" + str(b.author)
                + ",\"class\":" + str(categories.get(b.cid))
                + ",\"state\":" + str(b.state)
                + ",\"updateTime\":" + str(b.updateTime)
                + ",\"brief\":" + str(b.brief)
                + ",\"role\":" + str(b.role)
                + ",\"lastChapter\":" + str(n == 0 ? "" : titles.get(n - 1))
                + ",\"lastChapterId\":" + n
                + ",\"firstChapter\":" + str(n == 0 ? "" : titles.get(0))
                + ",\"firstChapterId\":" + (n == 0 ? 0 : 1)
                + ",\"txt_url\":" + str("http://books.example/files/" + b.id + ".zip")
                + ",\"txt_size\":" + str((zip(b).length + 1023) / 1024 + "K")
                + ",\"umd_url\":\"\",\"umd_size\":\"0K\",\"epub_url\":\"\",\"epub_size\":\"0K\"}";
    }

    /** 200 with the whole zip, or 206 for "Range: bytes=N-" / "bytes=N-M"; 500 for a broken book. */
    private void sendZip(HttpExchange ex, Book b) throws IOException {
        if (b.broken) throw new HttpError(500, "file of book " + b.id + " is broken");
        byte[] zip = zip(b);
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        int status = 200, from = 0, to = zip.length - 1;
        if (m != null && m.matches()) {
            long start = Long.parseLong(m.group(1));
            long end = m.group(2).isEmpty() ? zip.length - 1 : Math.min(Long.parseLong(m.group(2)), zip.length - 1);
            if (start >= zip.length || end < start) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + zip.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            from = (int) start;
            to = (int) end;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + zip.length);
        }
        ex.sendResponseHeaders(status, to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = from; i <= to; i += 8192) out.write(zip, i, Math.min(8192, to + 1 - i));
        }
    }

    /**
     * One STORED (uncompressed, so the download is as long as the text) entry "<bookName>.txt" holding
     * the text in the book's charset, with a fixed entry time; built once and cached.
     */
    private byte[] zip(Book b) {
        return zips.computeIfAbsent(b.id, id -> {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream z = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
                    byte[] text = texts.get(b.text).getBytes(b.charset);
                    CRC32 crc = new CRC32();
                    crc.update(text);
                    ZipEntry e = new ZipEntry(b.name + ".txt");
                    e.setMethod(ZipEntry.STORED);
                    e.setSize(text.length);
                    e.setCompressedSize(text.length);
                    e.setCrc(crc.getValue());
                    e.setTimeLocal(LocalDateTime.of(2024, 1, 1, 0, 0));
                    z.putNextEntry(e);
                    z.write(text);
                    z.closeEntry();
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // ---------------------------------------------------------------- JSON

    private static List<Book> sorted(List<Book> list, Comparator<Book> order) {
        list.sort(order);
        return list;
    }

    private String bookArray(List<Book> list) {
        return list.stream().map(b -> "{\"id\":" + b.id
                + ",\"bookName\":" + str(b.name)
                + ",\"author\":" + str(b.author)
                + ",\"class\":" + str(categories.get(b.cid))
                + ",\"state\":" + str(b.state)
                + ",\"updateTime\":" + str(b.updateTime) + "}")
                .collect(Collectors.joining(",", "[", "]"));
    }

    /** A stored feedback body as an array element: raw if it looks like JSON, else as a string. */
    private static String rawJson(String body) {
        String t = body.strip();
        return t.startsWith("{") || t.startsWith("[") ? t : str(body);
    }

    /** s as a quoted JSON string. */
    static String str(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static void json(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", JSON);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
