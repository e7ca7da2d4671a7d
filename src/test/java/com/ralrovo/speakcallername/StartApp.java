package com.ralrovo.speakcallername;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import engineserver.EngineServer;
import sdkserver.SdkServer;

/**
 * The start command (README): starts the app as Android does, from the manifest's Application and
 * launcher activity, with both server replacements running, then opens it from the launcher a second
 * time. Each screen that opens is followed, its class name printed and a picture of it saved under
 * target/screens/. It acts only as a user would: it waits, taps the splash's start button when it
 * shows, and skips the permission screen.
 * Run it with: mvn -o -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stub takes its port from the app's own engine URL, so the app's requests reach it
        // without changes.
        EngineServer engineServer = new EngineServer(new File("stubs/engineserver/engine-server-data.json"),
                URI.create(app.getString(R.string.engine_server_url)).getPort());
        // 128 is GET_META_DATA. Without that flag metaData is null.
        String sdkUrl = app.getPackageManager().getApplicationInfo(app.getPackageName(), 128).metaData.getString("com.calldorado.ServerUrl");
        SdkServer sdkServer = new SdkServer("127.0.0.1", URI.create(sdkUrl).getPort(), new JSONObject());
        sdkServer.start();
        // Providers start before the first activity, as they do when the app's process starts.
        startProviders(app);
        try {
            File screens = new File("target/screens");
            screens.mkdirs();
            for (int launch = 1; launch <= 2; launch++) {
                Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                // At most 8 screens per launch, so a loop between screens can't run forever. A
                // null intent ends the launch.
                for (int step = 1; intent != null && step <= 8; step++) {
                    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                    System.out.println("Launch " + launch + ", screen " + step + ": " + screen.getName());
                    // Waits before the picture so layout and posted work are done.
                    waitSeconds(1);
                    save(activity, new File(screens, launch + "-" + step + "-" + screen.getSimpleName() + ".png"));
                    intent = next(app, activity);
                }
            }
        } finally {
            sdkServer.stop();
            engineServer.stop();
        }
    }

    /** Starts the manifest's content providers, as Android does when the app's process starts (Robolectric only when one is queried). */
    private static void startProviders(Application app) throws Exception {
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /** The next screen: one the app opens by itself while the user waits, else after the user's tap. */
    private static Intent next(Application app, Activity activity) throws Exception {
        for (int second = 0; second < 8; second++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            // Starts aimed at other packages are taken off the queue and ignored.
            if (started != null && started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                return started;
            }
            // The taps come only after about two seconds, so a screen that moves on by itself gets
            // that chance first.
            if (second == 1) {
                tap(activity, "layoutStart");
                tap(activity, "skip");
            }
            waitSeconds(1);
        }
        // Nothing opened within about 8 seconds, which ends this launch.
        return null;
    }

    /** Taps the view of this name when it shows on the screen. */
    private static void tap(Activity activity, String name) {
        View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        if (view != null && view.isShown()) {
            System.out.println("  tap " + name);
            view.performClick();
        }
    }

    private static void waitSeconds(int seconds) throws InterruptedException {
        // The short real sleep lets background threads post their results before the looper runs.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has zero width, and createBitmap rejects a zero size.
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
