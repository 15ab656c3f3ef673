package start;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;

import app.events.ConfigEvent;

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
    private Settings settings;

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
        if (settings != null) {
            EventBus.getDefault().unregister(settings);
        }
        served.entrySet().forEach(e -> backend.catalog().add(e.getKey(), e.getValue().deepCopy()));
    }

    /** The remote config the backend serves. */
    protected static JsonObject config() {
        return backend.catalog().getAsJsonObject("config");
    }

    /** Build settings of the test's own, given each time the start reads its config. */
    protected void settings(Runnable given) {
        settings = new Settings(given);
        EventBus.getDefault().register(settings);
    }

    public static final class Settings {
        final Runnable given;

        Settings(Runnable given) {
            this.given = given;
        }

        @Subscribe(priority = 1)
        public void onConfig(ConfigEvent event) {
            given.run();
        }
    }
}
