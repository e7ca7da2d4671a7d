/*
 * Tests EditAddActivity's save button and its photo picker under Robolectric. The save test routes
 * the activity's contact inserts to FakeProvider and reads back the Data rows it wrote. The photo
 * test registers a camera and then takes a photo through the picker dialog. It feeds the capture
 * result back and removes the photo again, checking the stored path and which image view is shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.EditAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.contacts.FakeProvider;
import app.ui2.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class EditAddClickListenerTest {
    @Test
    public void newContactIsSavedWithItsNumbersAndOrganisation() {
        // ROWS is static and outlives a test, so earlier inserts are cleared first.
        FakeProvider.ROWS.clear();
        // Registering the fake under the contacts authority makes the activity's inserts land in
        // ROWS rather than the real contacts store.
        Robolectric.buildContentProvider(FakeProvider.class).create(ContactsContract.AUTHORITY);
        // setup runs create, start and resume, so the views are laid out and ready for input.
        EditAddActivity activity = Robolectric.buildActivity(EditAddActivity.class).setup().get();
        ((EditText) activity.findViewById(ViewIds.tv_contact_name)).setText("Ana Lee");
        ((EditText) activity.findViewById(ViewIds.tv_contact_phone)).setText("5551,5552");
        ((EditText) activity.findViewById(ViewIds.tv_contact_office)).setText("Acme");
        // The phone field holds two numbers separated by a comma, which should become two phone
        // rows.
        activity.findViewById(R.id.btn_save_contact).performClick();

        // Rows are grouped by the URI string they were inserted at; the Data rows come in a fixed
        // order: name, each phone, then organisation.
        List<ContentValues> data = FakeProvider.ROWS.get(ContactsContract.Data.CONTENT_URI.toString());
        assertEquals("Ana Lee", data.get(0).getAsString("data1"));
        assertEquals("5551", data.get(1).getAsString("data1"));
        assertEquals("5552", data.get(2).getAsString("data1"));
        // Each phone row must point at the raw contact created first, whose id here is 1.
        assertEquals(Long.valueOf(1), data.get(2).getAsLong("raw_contact_id"));
        assertEquals("Acme", data.get(3).getAsString("data1"));
        // A successful save finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takenPhotoBecomesTheContactPhotoUntilRemoved() {
        EditAddActivity activity = Robolectric.buildActivity(EditAddActivity.class).setup().get();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.pkg";
        camera.activityInfo.name = "Camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "camera.pkg";
        // Without an activity that resolves ACTION_IMAGE_CAPTURE, the picker has no camera to
        // launch.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        activity.findViewById(ViewIds.contact_photo).performClick();
        // takePhotoOption is the dialog item index the activity uses for taking a photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(activity.takePhotoOption);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        // The camera is told to write into photoUri, so the photo is later read from there.
        assertEquals(activity.photoUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The result carries no data intent; the activity relies on photoUri, and path becomes its
        // string form.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(activity.photoUri.toString(), activity.path);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_contact_photo).getVisibility());

        activity.findViewById(R.id.iv_contact_photo).performClick();
        // Item 2 of the photo dialog removes the photo: path is emptied and the placeholder view
        // shows again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("", activity.path);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.contact_photo).getVisibility());
    }
}
