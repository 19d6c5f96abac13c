// Stand-in for the Google Drive REST v3 service (www.googleapis.com, drive/v3 and upload/drive/v3),
// which can't be reached here. A local HTTP server on 127.0.0.1 doing the part of Drive the app's
// GoogleDriveFileOperationsDelegate uses: create folders, create files through the resumable upload
// the Drive client sends, list with name / mimeType / trashed / 'id' in parents queries, oldest or
// (orderBy createdTime desc) newest first, and page tokens, download with alt=media, delete. Files
// are kept for real under a directory, one sub-directory per account: <id> holds the content,
// <id>.json the metadata.
// The token is the one the sign-in stand-in hands out, "local:" followed by the account name.
// The app uses it when the system property drive.rootUrl holds getRootUrl().
package localdrive;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Every request passes through handle. It requires a bearer token with a non-empty name after the
 * local prefix, maps that name to the account's directory, and dispatches on method and path while
 * holding the server's lock, so upload sessions and files are never touched by two requests at
 * once. IllegalArgumentException and JSON parse failures from any handler become 400 answers in
 * Google's error shape, and the exchange is closed in every case. Files are written only by
 * create, which stamps id, kind and createdTime, plus a default mimeType and parents, onto the
 * client's metadata.
 */
public final class LocalDriveServer {

    private static final String FILES = "/drive/v3/files";
    private static final String UPLOAD = "/upload/drive/v3/files";
    private static final String TOKEN_PREFIX = "Bearer local:";
    private static final int DEFAULT_PAGE_SIZE = 100;
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (?:(\\d+)-(\\d+)|\\*)/(\\d+|\\*)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final File storage;
    /** Resumable upload sessions by upload_id: the account directory, the metadata and the bytes so far. */
    private final Map<String, Upload> uploads = new HashMap<>();

    private LocalDriveServer(HttpServer server, File storage) {
        this.server = server;
        this.storage = storage;
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static LocalDriveServer start(File storage, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalDriveServer drive = new LocalDriveServer(server, storage);
        server.createContext("/", drive::handle);
        server.start();
        return drive;
    }

    /** Usage: LocalDriveServer [port] [directory]; prints the root URL to set as drive.rootUrl. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File storage = new File(args.length > 1 ? args[1] : "local-drive");
        System.out.println(start(storage, port).getRootUrl());
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith(TOKEN_PREFIX) || auth.length() == TOKEN_PREFIX.length()) {
                error(exchange, 401, "Invalid Credentials");
                return;
            }
            // Any name after the prefix is accepted, with no check of a real token, and its
            // URL-encoded form names the account's directory.
            File account = new File(storage, URLEncoder.encode(auth.substring(TOKEN_PREFIX.length()), "UTF-8"));
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                if (method.equals("POST") && path.equals(FILES)) {
                    json(exchange, 200, create(account, readJson(exchange), new byte[0]));
                } else if (method.equals("POST") && path.equals(UPLOAD) && "resumable".equals(query.get("uploadType"))) {
                    startUpload(exchange, account);
                } else if (method.equals("PUT") && path.equals(UPLOAD) && uploads.containsKey(query.get("upload_id"))) {
                    continueUpload(exchange, query.get("upload_id"));
                } else if (method.equals("GET") && path.equals(FILES)) {
                    list(exchange, account, query);
                } else if (method.equals("GET") && path.startsWith(FILES + "/") && "media".equals(query.get("alt"))) {
                    download(exchange, content(account, path));
                } else if (method.equals("DELETE") && path.startsWith(FILES + "/")) {
                    delete(exchange, content(account, path));
                } else {
                    error(exchange, 404, "Not Found");
                }
            }
        } catch (IllegalArgumentException | JsonParseException e) {
            error(exchange, 400, "Invalid Value: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private JsonObject create(File account, JsonObject metadata, byte[] content) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        metadata.addProperty("kind", "drive#file");
        metadata.addProperty("id", id);
        if (!metadata.has("mimeType")) {
            metadata.addProperty("mimeType", "application/octet-stream");
        }
        if (!metadata.has("parents")) {
            JsonArray root = new JsonArray();
            root.add("root");
            metadata.add("parents", root);
        }
        metadata.addProperty("createdTime", Instant.now().toString());
        if (!account.isDirectory() && !account.mkdirs()) {
            throw new IOException("Cannot create " + account);
        }
        Files.write(new File(account, id).toPath(), content);
        Files.write(new File(account, id + ".json").toPath(), metadata.toString().getBytes(StandardCharsets.UTF_8));
        return metadata;
    }

    private void startUpload(HttpExchange exchange, File account) throws IOException {
        String uploadId = UUID.randomUUID().toString();
        uploads.put(uploadId, new Upload(account, readJson(exchange)));
        exchange.getResponseHeaders().add("Location", getRootUrl() + UPLOAD.substring(1)
                + "?uploadType=resumable&upload_id=" + uploadId);
        exchange.sendResponseHeaders(200, -1);
    }

    /** Takes one chunk; answers 308 with the bytes kept until the last one, then creates the file. */
    private void continueUpload(HttpExchange exchange, String uploadId) throws IOException {
        Upload upload = uploads.get(uploadId);
        upload.content.write(readBody(exchange));
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        Matcher matcher = range == null ? null : CONTENT_RANGE.matcher(range);
        if (matcher != null && !matcher.matches()) {
            throw new IllegalArgumentException("Content-Range " + range);
        }
        // Unlike Drive, the start and end offsets in Content-Range are not checked: each body is
        // appended, and only the total decides. For example, after a 256-byte chunk sent as "bytes
        // 0-255/1000" the answer is 308 with Range bytes=0-255, while a request without
        // Content-Range finishes the upload at once.
        if (matcher != null && (matcher.group(3).equals("*") || upload.content.size() < Long.parseLong(matcher.group(3)))) {
            if (upload.content.size() > 0) {
                exchange.getResponseHeaders().add("Range", "bytes=0-" + (upload.content.size() - 1));
            }
            exchange.sendResponseHeaders(308, -1);
            return;
        }
        uploads.remove(uploadId);
        json(exchange, 200, create(upload.account, upload.metadata, upload.content.toByteArray()));
    }

    private void list(HttpExchange exchange, File account, Map<String, String> query) throws IOException {
        Predicate<JsonObject> matches = query.containsKey("q") ? parseQ(query.get("q")) : file -> true;
        List<JsonObject> found = new ArrayList<>();
        File[] entries = account.listFiles((dir, name) -> name.endsWith(".json"));
        for (File entry : entries == null ? new File[0] : entries) {
            JsonObject file = JsonParser.parseString(Files.readString(entry.toPath())).getAsJsonObject();
            if (matches.test(file)) {
                found.add(file);
            }
        }
        Comparator<JsonObject> byCreatedTime = Comparator.comparing(file -> Instant.parse(file.get("createdTime").getAsString()));
        found.sort("createdTime desc".equals(query.get("orderBy")) ? byCreatedTime.reversed() : byCreatedTime);
        // Page tokens here are the decimal index of the next file in the sorted list, where
        // Drive's are opaque strings. For example, 250 matches with pageSize 100 give tokens 100
        // and then 200, and the third page carries no token.
        int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
        int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : DEFAULT_PAGE_SIZE;
        int to = Math.min(found.size(), from + size);
        JsonObject result = new JsonObject();
        result.addProperty("kind", "drive#fileList");
        if (to < found.size()) {
            result.addProperty("nextPageToken", String.valueOf(to));
        }
        JsonArray files = new JsonArray();
        // The fields parameter is ignored, so each file comes back with every stored property,
        // parents and createdTime included, unlike Drive, which returns only the requested or
        // default fields.
        found.subList(Math.min(from, to), to).forEach(files::add);
        result.add("files", files);
        json(exchange, 200, result);
    }

    /** Honours the Range header the Drive client's downloader sends. */
    private void download(HttpExchange exchange, File content) throws IOException {
        if (!content.isFile()) {
            error(exchange, 404, "File not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(content.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range);
        int status = 200;
        if (matcher != null && matcher.matches() && bytes.length > 0) {
            int first = (int) Math.min(Long.parseLong(matcher.group(1)), bytes.length - 1);
            int last = matcher.group(2).isEmpty() ? bytes.length - 1
                    : (int) Math.min(Long.parseLong(matcher.group(2)), bytes.length - 1);
            exchange.getResponseHeaders().add("Content-Range", "bytes " + first + "-" + last + "/" + bytes.length);
            bytes = Arrays.copyOfRange(bytes, first, last + 1);
            status = 206;
        }
        send(exchange, status, "application/octet-stream", bytes);
    }

    private void delete(HttpExchange exchange, File content) throws IOException {
        File metadata = new File(content.getPath() + ".json");
        if (!metadata.isFile()) {
            error(exchange, 404, "File not found");
            return;
        }
        Files.delete(metadata.toPath());
        Files.deleteIfExists(content.toPath());
        exchange.sendResponseHeaders(204, -1);
    }

    private static File content(File account, String path) {
        String id = path.substring(FILES.length() + 1);
        if (!id.matches("[0-9a-f]+")) {
            throw new IllegalArgumentException("fileId " + id);
        }
        return new File(account, id);
    }

    /**
     * Terms joined by "and": name = 'x', mimeType = 'x' (or !=), trashed = false|true (nothing is
     * ever in the trash) and 'id' in parents. Quoted values take \' and \\ escapes.
     */
    private static Predicate<JsonObject> parseQ(String q) {
        List<String> tokens = new ArrayList<>();
        for (int i = 0; i < q.length(); ) {
            char c = q.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder value = new StringBuilder("'");
                for (i++; i < q.length() && q.charAt(i) != '\''; i++) {
                    if (q.charAt(i) == '\\' && i + 1 < q.length()) {
                        i++;
                    }
                    value.append(q.charAt(i));
                }
                if (i++ == q.length()) {
                    throw new IllegalArgumentException("q " + q);
                }
                tokens.add(value.toString());
            } else {
                int start = i;
                boolean word = Character.isLetter(c);
                while (i < q.length() && !Character.isWhitespace(q.charAt(i)) && q.charAt(i) != '\''
                        && Character.isLetter(q.charAt(i)) == word) {
                    i++;
                }
                tokens.add(q.substring(start, i));
            }
        }
        Predicate<JsonObject> all = file -> true;
        for (int i = 0; i < tokens.size(); i += 4) {
            if (i + 2 >= tokens.size() || (i + 3 < tokens.size() && !tokens.get(i + 3).equals("and"))) {
                throw new IllegalArgumentException("q " + q);
            }
            all = all.and(term(tokens.get(i), tokens.get(i + 1), tokens.get(i + 2), q));
        }
        return all;
    }

    private static Predicate<JsonObject> term(String left, String operator, String right, String q) {
        if (left.startsWith("'") && operator.equals("in") && right.equals("parents")) {
            String parent = left.substring(1);
            return file -> file.getAsJsonArray("parents").contains(new JsonPrimitive(parent));
        }
        boolean equal = operator.equals("=");
        if (!equal && !operator.equals("!=")) {
            throw new IllegalArgumentException("q " + q);
        }
        if (left.equals("trashed") && (right.equals("true") || right.equals("false"))) {
            return file -> right.equals("false") == equal;
        }
        if ((left.equals("name") || left.equals("mimeType")) && right.startsWith("'")) {
            String value = right.substring(1);
            return file -> (file.has(left) && value.equals(file.get(left).getAsString())) == equal;
        }
        throw new IllegalArgumentException("q " + q);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        String body = new String(readBody(exchange), StandardCharsets.UTF_8);
        return body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    /** The client gzips the bodies it sends unless told not to. */
    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The error body Google's JSON APIs send, which the client turns into GoogleJsonResponseException. */
    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        json(exchange, status, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Upload {
        final File account;
        final JsonObject metadata;
        final ByteArrayOutputStream content = new ByteArrayOutputStream();

        Upload(File account, JsonObject metadata) {
            this.account = account;
            this.metadata = metadata;
        }
    }
}
