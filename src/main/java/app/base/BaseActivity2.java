/*
 * Gives each screen that extends it a fixed start-up order and shared helpers for runtime
 * permissions, the dialer role and the TTS service. requestPermissionWithCallback stores its
 * callback in a SparseArray keyed by request code. onRequestPermissionsResult takes that callback
 * out and invokes it with whether the first result was a grant. Dialer checks and requests branch
 * on API 29, using RoleManager from there and TelecomManager below it. Starting TtsService
 * branches on API 26.
 */
package app.base;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralrovo.speakcallername.service.TtsService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the app's screens: onCreate runs setupViews (the layout), then loadData (the content);
 * permission, default-dialer and TtsService helpers shared by the screens.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    /** Request code of the default-dialer role request. */
    public static final int REQUEST_CODE_DEFAULT_DIALER = 1005;

    public boolean skipLaunchPrompts;

    public final String[] contactPermissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /**
     * ANSWER_PHONE_CALLS is only in the list on API 28 and up; older devices get the
     * three-permission list.
     */
    public final String[] callPermissions = Build.VERSION.SDK_INT >= 28
            ? new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS}
            : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG};

    /**
     * Callbacks waiting for a permission answer, keyed by the permission code, which also serves
     * as the request code. A second request with the same code replaces the earlier callback.
     */
    private final SparseArray<Function1<Boolean, Unit>> permissionCallbacks = new SparseArray<>();

    public abstract void setupViews();

    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can rely on setupViews having finished before loadData starts.
        setupViews();
        loadData();
    }

    /** Launch-time prompts of a screen, run when its update check answers (MainActivity); none by default. */
    public void handleLaunchPrompts() {
    }

    /**
     * Looks the view up with findViewById on every call; the return type comes from the assignment
     * target.
     */
    public <T extends View> T findCachedView(int id) {
        return findViewById(id);
    }

    /**
     * True only when each permission is granted; an empty array yields true.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions not yet granted; true when all are granted already. */
    public boolean requestPermissionsIfNeeded(String[] permissions, int requestCode) {
        if (hasPermissions(permissions)) {
            return true;
        }
        // The whole array is requested again, including permissions already granted. No callback
        // is stored, so the answer only reaches onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
        return false;
    }

    public void requestContactPermissions(int requestCode) {
        // Asks for both contact permissions without checking first and without storing a callback.
        ActivityCompat.requestPermissions(this, contactPermissions, requestCode);
    }

    /**
     * Runs callback with true when the permission of the code is held, else asks for it and runs
     * callback with the user's answer. Codes: 5 read contacts, 6 write contacts, 9 call phone,
     * 10 read call log, 11 write call log, 15 read phone state.
     */
    public void requestPermissionWithCallback(int permissionCode, Function1<Boolean, Unit> callback) {
        // A code outside the six listed throws IllegalArgumentException before any check or
        // request happens.
        String permission = permissionName(permissionCode);
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.invoke(true);
        } else {
            // Stored before the request so onRequestPermissionsResult can find it under the same
            // code.
            permissionCallbacks.put(permissionCode, callback);
            ActivityCompat.requestPermissions(this, new String[]{permission}, permissionCode);
        }
    }

    private static String permissionName(int permissionCode) {
        switch (permissionCode) {
            case 5:
                return Manifest.permission.READ_CONTACTS;
            case 6:
                return Manifest.permission.WRITE_CONTACTS;
            case 9:
                return Manifest.permission.CALL_PHONE;
            case 10:
                return Manifest.permission.READ_CALL_LOG;
            case 11:
                return Manifest.permission.WRITE_CALL_LOG;
            case 15:
                return Manifest.permission.READ_PHONE_STATE;
            default:
                throw new IllegalArgumentException("Unknown permission code " + permissionCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for codes with no stored callback, such as 103 or a request from
        // requestPermissionsIfNeeded, pass through untouched.
        Function1<Boolean, Unit> callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            // Removed before it is invoked, so each stored callback runs at most once. This also
            // keeps a fresh callback stored by a re-request with the same code.
            permissionCallbacks.remove(requestCode);
            // Only the first result counts, and an empty grantResults counts as denied.
            callback.invoke(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public boolean isDefaultDialer() {
        if (Build.VERSION.SDK_INT >= 29) {
            RoleManager roleManager = getSystemService(RoleManager.class);
            // The role must be both available and held; a missing RoleManager counts as not the
            // default dialer.
            return roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_DIALER) && roleManager.isRoleHeld(RoleManager.ROLE_DIALER);
        }
        TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        // TextUtils.equals treats a null default-dialer package as different from this package.
        return telecomManager != null && TextUtils.equals(telecomManager.getDefaultDialerPackage(), getPackageName());
    }

    public void requestDefaultDialer() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 29) {
            intent = getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_DIALER);
        } else {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
        }
        // The user's answer comes back through onActivityResult under REQUEST_CODE_DEFAULT_DIALER.
        startActivityForResult(intent, REQUEST_CODE_DEFAULT_DIALER);
    }

    public void startTtsService(Context context) {
        Intent intent = new Intent(context, TtsService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the service is started as a foreground service, which must then call
            // startForeground promptly.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Puts view into dialog and shows it. */
    public void setupDialogStuff(View view, AlertDialog dialog) {
        dialog.setView(view);
        dialog.show();
    }
}
