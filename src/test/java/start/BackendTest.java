package start;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;

import backend.BackendServer;

/**
 * Starts the backend stand-in for the tests and points the app at it (-Dbackend.port). A test may
 * change the served config (config()) before its start; it, and whatever the app's requests changed in
 * the catalog (playlists, the profile, follows...), is put back after each test, and the test's screens are closed.
 */
public abstract class BackendTest {
    protected static BackendServer backend;
    static JsonObject served;
    protected AppStart start;

    /** One backend for all test classes: the app keeps some of its objects for the process, as it would on a TV. */
    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("backend.port", String.valueOf(backend.port()));
            served = backend.catalog().deepCopy();
        }
    }

    @After
    public void closeScreens() {
        if (start != null) {
            start.close();
        }
        served.entrySet().forEach(e -> backend.catalog().add(e.getKey(), e.getValue().deepCopy()));
    }

    /** The remote config the backend serves. */
    protected static JsonObject config() {
        return backend.catalog().getAsJsonObject("config");
    }
}
