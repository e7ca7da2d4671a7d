package app.ads;

import android.content.Context;
import android.content.Intent;

import com.calldorado.permissions.services.InitService;
import com.calldorado.util.DebugHelper;

/**
 * (Re)starts the SDK's work and asks the server for a new config.
 */
public class ServiceStarter {

    /** Starts the SDK again: InitService, which runs the init job. */
    public static void startServices(Context context) {
        start(context, "ServiceStarter");
    }

    /**
     * from names the caller and is passed on to InitService as the origin of the start.
     */
    public static void start(Context context, String from) {
        InitService.startWithAction(context, from);
    }

    /** Asks the server for the config again, after the settings changed. */
    public static void requestUpdate(Context context, String from) {
        // Unlike start, this does not start InitService; it only runs the init processing with
        // from as an extra.
        DebugHelper.processInit(context, new Intent().putExtra("from", from), true);
    }
}
