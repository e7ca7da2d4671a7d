/*
 * Walks the permission onboarding screen through a contacts-row grant, a continue tap and a skip
 * tap, checking the permission request, the dialog and the started intent at each step. The
 * default-permission flag from AdRequestFactory is read between steps: it stays false after
 * continue and turns true only on skip.
 */
package com.ralrovo.speakcallername.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.common.AdRequestFactory;
import app.ui2.ViewIds;

/** Permission onboarding: the contacts row asks for its permissions, continue asks for what is missing, skip opens the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    @Test
    public void rowsAskForTheirGrantsAndSkipOpensTheDashboard() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        CheckBox contacts = activity.findViewById(ViewIds.cb1);
        assertFalse(contacts.isChecked());
        contacts.performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The checkbox click must request exactly the activity's own list of required permissions.
        assertArrayEquals(activity.getRequiredPermissions(), request.requestedPermissions);
        // The grants are set on the application as well as passed in the result array, so both a
        // direct permission check and the callback report them granted.
        shadowOf(activity.getApplication()).grantPermissions(activity.getRequiredPermissions());
        // The result array has four entries, all PERMISSION_GRANTED, whose value is 0.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, 0, 0, 0});
        assertTrue(contacts.isChecked());

        // Continue still shows a dialog here, and the flag must stay false until skip.
        activity.findViewById(ViewIds.button).performClick();
        assertTrue(activity.getAlertDialog().isShowing());
        assertFalse(AdRequestFactory.getDefaultPermissionBoolean(activity));

        activity.findViewById(ViewIds.skip).performClick();
        // Skip is expected to open the dashboard with IsFrom set to "Permission" and to finish the
        // onboarding screen.
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Permission", next.getStringExtra("IsFrom"));
        assertTrue(AdRequestFactory.getDefaultPermissionBoolean(activity));
        assertTrue(activity.isFinishing());
    }
}
