package start;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendServer;

/**
 * Starts the backend stand-in for a test class and points the app at it (-Dbackend.port). A test may
 * change the served config (config()) before its start; it is put back after each test, and the
 * test's screens are closed.
 */
public abstract class BackendTest {
    static BackendServer backend;
    static JsonObject served;
    AppStart start;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("backend.port", String.valueOf(backend.port()));
        served = backend.catalog().getAsJsonObject("config").deepCopy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() {
        if (start != null) {
            start.close();
        }
        backend.catalog().add("config", served.deepCopy());
    }

    /** The remote config the backend serves. */
    static JsonObject config() {
        return backend.catalog().getAsJsonObject("config");
    }
}
