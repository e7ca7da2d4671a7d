/*
 * Gathers permission names from two intent extras, asks for them all in one system request, and
 * closes after the user answers or when there is nothing to ask.
 */
package com.calldorado.permissions;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Asks the user for the permissions in the extras "calldoradoPermissions" and
 * "customPermissions", then closes.
 */
public class PermissionCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = new ArrayList<>();
        // The two lists are joined in this order, with duplicates kept as given.
        for (String extra : new String[]{"calldoradoPermissions", "customPermissions"}) {
            ArrayList<String> list = getIntent().getStringArrayListExtra(extra);
            if (list != null) {
                permissions.addAll(list);
            }
        }
        // Runtime permission requests exist only from Android M, so earlier versions, or an empty
        // list, close the activity right away.
        if (permissions.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        // The request code is not checked when the result arrives.
        requestPermissions(permissions.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The activity closes on any result, without recording the grants here.
        finish();
    }
}
