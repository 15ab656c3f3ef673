package start;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;

import backend.BackendServer;

/**
 * Starts the backend stand-in for the tests and points the app at it (-Dbackend.port). A test may
 * change the served config (config()) before its start; it is put back after each test, and the
 * test's screens are closed.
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
            served = backend.catalog().getAsJsonObject("config").deepCopy();
        }
    }

    @After
    public void closeScreens() {
        if (start != null) {
            start.close();
        }
        backend.catalog().add("config", served.deepCopy());
    }

    /** The remote config the backend serves. */
    protected static JsonObject config() {
        return backend.catalog().getAsJsonObject("config");
    }
}
