// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): two loopback
// servers the JVM's proxy settings point every app host at (http as a proxy, https through a CONNECT tunnel).
package server;

import com.google.gson.JsonElement;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * Start with {@link #start()} (after Robolectric's sandbox is up: the TLS context must come from the
 * sandbox), stop with {@link #stop()}. Each start reloads the seed data.
 */
public final class ApiServer {
    public static final String DATA_FILE = "stubs/server/data.json";
    public static final String KEY_FILE = "target/server/server.p12";
    private static final String PREFIX = "/payment_union/";
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static ApiServer current;

    /** Every area's endpoints, keyed by the path after /payment_union/ (e.g. "user/login.action"). */
    private static void registerAreas(Map<String, Route> routes) {
        LoginApi.register(routes);
        MachineApi.register(routes);
        CardsApi.register(routes);
        MainApi.register(routes);
        HomeApi.register(routes);
        OrdersApi.register(routes);
        MyselfApi.register(routes);
        IncomeApi.register(routes);
        TeamApi.register(routes);
        BusinessApi.register(routes);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Data data;
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();

    private ApiServer(Data data) {
        this.data = data;
        registerAreas(routes);
    }

    /** Stops the running instance if any, then starts a fresh one from the seed data. */
    public static synchronized ApiServer start() {
        if (current != null) {
            current.stop();
        }
        try {
            SERVER_LOG.setLevel(Level.WARNING);
            ApiServer server = new ApiServer(Data.load(DATA_FILE));
            server.listen();
            current = server;
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("API server stand-in did not start", e);
        }
    }

    /** The running instance, or null. */
    public static synchronized ApiServer current() {
        return current;
    }

    public Data data() {
        return data;
    }

    /** The SMS code last sent to the phone and not used yet, or null. */
    public String lastSmsCode(String phone) {
        synchronized (data) {
            return data.smsCode(phone);
        }
    }

    public int httpPort() {
        return http.getPort();
    }

    public int httpsPort() {
        return https.getPort();
    }

    public void stop() {
        synchronized (ApiServer.class) {
            // The proxy settings stay on loopback (now refused), so that no request of the app or of its
            // libraries leaves this machine after a stop.
            if (current == this) {
                current = null;
            }
        }
        try {
            http.shutdown();
            https.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void listen() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_FILE)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }

            // The tunnel reads this policy before each CONNECT: switch to TLS after answering it.
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        };
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http.setDispatcher(dispatcher);
        https.setDispatcher(dispatcher);
        https.useHttps(tls.getSocketFactory(), true);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        http.start(loopback, 0);
        https.start(loopback, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
    }

    private MockResponse handle(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        // Through a proxy the request line holds the absolute URL (getPath() gives "/" then).
        String target = request.getRequestLine().split(" ")[1];
        if (!target.startsWith("/")) {
            int slash = target.indexOf('/', target.indexOf("://") + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        Map<String, String> params = new HashMap<>();
        int q = target.indexOf('?');
        if (q >= 0) {
            parseForm(target.substring(q + 1), params);
            target = target.substring(0, q);
        }
        parseForm(request.getBody().readUtf8(), params);
        if (!target.startsWith(PREFIX) && target.matches(".*\\.(png|jpg|jpeg)")) {
            return image(target);
        }
        Route route = target.startsWith(PREFIX) ? routes.get(target.substring(PREFIX.length())) : null;
        if (route == null) {
            return json(404, Route.fail("no such endpoint: " + target));
        }
        try {
            Object answer;
            synchronized (data) {
                answer = route.answer(params, data);
            }
            if (answer instanceof JsonElement) {
                return json(200, (JsonElement) answer);
            }
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(String.valueOf(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(500, Route.fail("server error: " + e));
        }
    }

    /** The pictures the data names (logos, ads, banners, posters): a plain one-colour square, its colour from the path. */
    private static MockResponse image(String path) {
        BufferedImage picture = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        Buffer png = new Buffer();
        try {
            ImageIO.write(picture, "png", png.outputStream());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    /** application/x-www-form-urlencoded (UTF-8) into the map. */
    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(pair, "");
            }
        }
    }
}
