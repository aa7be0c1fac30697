// Stand-in for the two apps' HTTP server, which can't be had here: a small in-memory server on
// 127.0.0.1, on the port that the settings file (src/main/assets/native_config.json, "port") names
// and that the apps' host lists point at. /api/app/... serves the vault (VaultApi), /api/game/...
// the game centre (GameApi). Written for this project from the apps' calls.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class StubServer {

    private static HttpServer server;
    private static VaultApi vault;
    private static GameApi game;

    private StubServer() {
    }

    /** The settings file the apps read, from the module's working directory. */
    public static JSONObject settings() {
        try {
            File file = new File("src/main/assets/native_config.json");
            return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("src/main/assets/native_config.json can't be read", e);
        }
    }

    /**
     * Starts the server once; later calls keep the running one and its state. Robolectric may load
     * these classes again in another sandbox of the same JVM: the one listening socket is then kept
     * (it is shared through the system properties) and its calls go to this copy's fresh APIs.
     * While another JVM holds the port, this waits for it.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        JSONObject settings = settings();
        vault = new VaultApi(settings.getJSONObject("vault"));
        game = new GameApi(settings.getJSONObject("noon"));
        Object running = System.getProperties().get("stub.server");
        if (running instanceof HttpServer) {
            server = (HttpServer) running;
            server.removeContext("/api/app/");
            server.removeContext("/api/game/");
        } else {
            server = bind(settings.getIntValue("port"));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            System.getProperties().put("stub.server", server);
        }
        server.createContext("/api/app/", vault);
        server.createContext("/api/game/", game);
    }

    private static HttpServer bind(int port) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (attempt >= 900) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    public static VaultApi vault() {
        return vault;
    }

    public static GameApi game() {
        return game;
    }
}
