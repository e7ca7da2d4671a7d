/*
 * Gives each test a fresh EngineServer on the port of the app's engine_server_url, started before
 * and stopped after every test. It also provides the application, its default preferences, and
 * helpers for waiting and for checking which endpoints were received.
 */
package app.engine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ralrovo.speakcallername.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.util.function.BooleanSupplier;

import engineserver.EngineServer;

/** Starts the engine's server replacement at the app's engine_server_url for each test. */
public abstract class EngineTestBase {
    public Application app;
    public SharedPreferences prefs;
    public EngineServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Only the port is taken from the configured URL, so the app's own requests reach this
        // server, which serves the shared stub file.
        server = new EngineServer(new File("stubs/engineserver/engine-server-data.json"),
                URI.create(app.getString(R.string.engine_server_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, sleeping 10 ms and draining the main looper on each pass so
        // posted callbacks run. For example, a reply after 120 ms is seen on about the twelfth
        // pass. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns true if any recorded request has the given endpoint field; the list is locked
     * because the server appends to it from its own thread.
     */
    public boolean received(String endpoint) {
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(request -> endpoint.equals(request.get("endpoint")));
        }
    }
}
