// Stand-in for the short-video site (its share links on v.douyin.com and its video host
// aweme.snssdk.com), which cannot be reached here: a plain-JDK HTTP server on 127.0.0.1 serving a
// share page with the play link (playwm, &amp;line=0), the user-title block and the video-poster
// block, the poster image and the video bytes. route() is the OkHttp interceptor that sends the
// site's hosts to it.
package stubs.video;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class VideoSite {
    public static final String SHARE_URL = "https://v.douyin.com/xcc01/";
    public static final String AUTHOR = "演示用户";
    public static final String VIDEO_ID = "v0200fxcc";
    static final String[] HOSTS = {"v.douyin.com", "aweme.snssdk.com"};

    public final byte[] video = new byte[100000];
    HttpServer http;

    /** Binds 127.0.0.1 on the port (0 = any free one) and starts serving. */
    public static VideoSite start(int port) {
        VideoSite s = new VideoSite();
        for (int i = 0; i < s.video.length; i++) {
            s.video[i] = (byte) (i * 31);
        }
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String posterUrl() {
        return "http://127.0.0.1:" + port() + "/poster.png";
    }

    /** Rewrites requests for the site's hosts to this server, keeping path and query. */
    public Interceptor route() {
        return chain -> {
            HttpUrl url = chain.request().url();
            if (!Arrays.asList(HOSTS).contains(url.host())) {
                return chain.proceed(chain.request());
            }
            HttpUrl local = url.newBuilder().scheme("http").host("127.0.0.1").port(port()).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        };
    }

    /** /xcc01/: the share page; other share paths: a page for a removed video, without the link. */
    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        if (path.equals("/xcc01/")) {
            send(ex, 200, "text/html; charset=utf-8", page().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/aweme/v1/play/") && ("video_id=" + VIDEO_ID).equals(query)) {
            send(ex, 200, "video/mp4", video);
        } else if (path.equals("/poster.png")) {
            BufferedImage image = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (path.startsWith("/aweme/")) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "text/html; charset=utf-8",
                    "<html><body><p>作品不存在或已删除</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
    }

    String page() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + AUTHOR + "的作品</title></head><body>\n"
                + "<div class=\"user-info\"><div class=\"user-title\">" + AUTHOR + "</div><div class=\"user-avator\">"
                + "<img src=\"" + posterUrl() + "\"></div></div>\n"
                + "<div class=\"video-player\"><div class=\"video-poster\" id=\"videoPoster\" style=\"background-image:url("
                + posterUrl() + ")\"></div><div class=\"video-mask\"></div></div>\n"
                + "<script>var data = {playAddr: \"https://aweme.snssdk.com/aweme/v1/playwm/?video_id=" + VIDEO_ID
                + "&amp;line=0\", cover: \"" + posterUrl() + "\"};</script>\n</body></html>";
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
