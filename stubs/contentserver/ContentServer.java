package contentserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the content server behind com/obsavel/libenjoynet (the maker's, not to be had):
 * serves, on loopback, the music categories and track lists that app/viewmodel/NetViewModel asks
 * for, built from a folder of audio files, one category per subfolder, and each track as the zip
 * the download tasks unpack (one entry, music.m4a, music.mp3 or music.wav).
 * <p>
 * Every reply is built from the folder at the time of the request. Category n (1-based, subfolders
 * by name) has id n; its k-th track (.m4a, .mp3 or .wav, by name) has id n * 1000 + k, which also
 * names the preview (audio/ID.EXT) and the zip (zip/ID.zip). Durations come from ffprobe. All
 * categories are ringtone ones (music_type 3), the only kind the home page lists. The ad channel
 * (shuffleInfo) and subscription (subscribe) configs are answered with the JSON file of that name
 * in the folder (shuffleInfo.json, subscribe.json) where there is one, else with retCode 0, so the
 * app keeps its defaults.
 * <p>
 * Command line: folder and port (0 picks a free one); tests call {@link #start(File, int)}.
 */
public final class ContentServer {
    private final File folder;
    private final HttpServer server;

    private ContentServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ContentServer start(File folder, int port) throws IOException {
        return new ContentServer(folder, port);
    }

    /** The base URL the app reads from system property content.baseUrl. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("content server on " + server.getBaseUrl() + " serving " + server.folder.getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String query = exchange.getRequestURI().getQuery();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            File track = path.matches("(audio|zip)/\\d+\\.\\w+") ? track(path) : null;
            exchange.getRequestBody().readAllBytes();
            if (path.equals("musicType")) {
                send(exchange, 200, "application/json; charset=utf-8", json(musicTypes()));
            } else if (path.equals("musicsList") && query != null && query.startsWith("typeId=")) {
                send(exchange, 200, "application/json; charset=utf-8", json(musicsList(Integer.parseInt(query.substring(7)), base)));
            } else if (path.equals("shuffleInfo") || path.equals("subscribe")) {
                File config = new File(folder, path + ".json");
                send(exchange, 200, "application/json; charset=utf-8",
                        config.isFile() ? Files.readAllBytes(config.toPath()) : json(reply(0, "no " + config.getName())));
            } else if (track != null && path.startsWith("audio/")) {
                send(exchange, 200, "audio/" + ext(track), Files.readAllBytes(track.toPath()));
            } else if (track != null && path.endsWith(".zip")) {
                send(exchange, 200, "application/zip", zip(track));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> musicTypes() {
        List<Map<String, Object>> types = new ArrayList<>();
        List<File> categories = categories();
        for (int i = 0; i < categories.size(); i++) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("id", i + 1);
            type.put("name", categories.get(i).getName());
            type.put("music_count", tracks(categories.get(i)).size());
            type.put("music_type", 3);
            type.put("is_pro", 0);
            types.add(type);
        }
        Map<String, Object> reply = reply(1, "");
        reply.put("musicTypelist", types);
        return reply;
    }

    private Map<String, Object> musicsList(int typeId, String base) {
        List<File> categories = categories();
        if (typeId < 1 || typeId > categories.size()) {
            return reply(0, "no type " + typeId);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        List<File> tracks = tracks(categories.get(typeId - 1));
        for (int k = 0; k < tracks.size(); k++) {
            File file = tracks.get(k);
            int id = typeId * 1000 + k + 1;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("material_name", file.getName().substring(0, file.getName().lastIndexOf('.')));
            item.put("material_pic", base + "audio/" + id + "." + ext(file));
            item.put("material_timeLength", duration(file));
            item.put("down_zip_url", base + "zip/" + id + ".zip");
            item.put("is_pro", 0);
            items.add(item);
        }
        Map<String, Object> reply = reply(1, "");
        reply.put("typeId", String.valueOf(typeId));
        reply.put("materiallistSize", items.size());
        reply.put("materiallist", items);
        return reply;
    }

    private static Map<String, Object> reply(int retCode, String retMsg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("retCode", retCode);
        reply.put("retMsg", retMsg);
        return reply;
    }

    private List<File> categories() {
        File[] dirs = folder.listFiles(File::isDirectory);
        List<File> list = new ArrayList<>(Arrays.asList(dirs != null ? dirs : new File[0]));
        list.sort(null);
        return list;
    }

    private static List<File> tracks(File category) {
        File[] files = category.listFiles(f -> f.isFile() && ext(f).matches("m4a|mp3|wav"));
        List<File> list = new ArrayList<>(Arrays.asList(files != null ? files : new File[0]));
        list.sort(null);
        return list;
    }

    /** The track a preview or zip path names ("audio/1002.mp3": category 1, track 2), or null. */
    private File track(String path) {
        String name = path.substring(path.indexOf('/') + 1);
        int id = Integer.parseInt(name.substring(0, name.indexOf('.')));
        List<File> categories = categories();
        if (id / 1000 < 1 || id / 1000 > categories.size()) {
            return null;
        }
        List<File> tracks = tracks(categories.get(id / 1000 - 1));
        return id % 1000 >= 1 && id % 1000 <= tracks.size() ? tracks.get(id % 1000 - 1) : null;
    }

    private static String ext(File file) {
        return file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** The track's length as mm:ss, probed by ffprobe. */
    private static String duration(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            long seconds = Math.round(Double.parseDouble(out));
            return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (IOException | NumberFormatException e) {
            throw new IllegalStateException("ffprobe failed on " + file + ": " + e.getMessage());
        }
    }

    private static byte[] zip(File track) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("music." + ext(track)));
            zip.write(Files.readAllBytes(track.toPath()));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static byte[] json(Object reply) {
        return new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    /** Sends the whole body with its length, as the download path divides by it for progress. */
    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
