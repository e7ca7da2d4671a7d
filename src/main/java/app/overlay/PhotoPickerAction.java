/*
 * Handles the index picked from a photo menu in EditAddActivity. The take-photo option creates a
 * cache URI and launches IMAGE_CAPTURE with captureRequestCode. The choose-photo option creates a
 * cache URI and launches a PICK for images with pickRequestCode. Any other index shows
 * contact_photo and clears path. When no installed app can handle the intent, a no_app_found toast
 * appears and nothing is launched.
 */
package app.overlay;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrovo.speakcallername.R;
import com.ralrovo.speakcallername.activity.EditAddActivity;

import app.call.ContactPhotoUpdater;
import app.ui2.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhotoPickerAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final EditAddActivity activity;

    public PhotoPickerAction(EditAddActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object obj) {
        if (obj != null) {
            // The argument must be an Integer; any other type raises ClassCastException.
            int intValue = ((Integer) obj).intValue();
            Intent intent;
            if (intValue == activity.takePhotoOption) {
                // The new URI is stored in photoUri before launching and is passed as the output
                // extra, so the camera writes the photo to that location.
                activity.photoUri = ContactPhotoUpdater.getCachePhotoUri$default(activity, activity, null, 1, null);
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", activity.photoUri);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, activity.captureRequestCode);
                } else {
                    Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_SHORT).show();
                }
            } else {
                String str = "Attachment";
                if (intValue == activity.choosePhotoOption) {
                    Uri cachePhotoUri = ContactPhotoUpdater.getCachePhotoUri$default(activity, activity, null, 1, null);
                    activity.photoUri = cachePhotoUri;
                    intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    // The URI is attached as ClipData together with the read and write grant
                    // flags, which lets the receiving app be granted access to that URI.
                    intent.setClipData(new ClipData(str, new String[]{"text/uri-list"}, new ClipData.Item(cachePhotoUri)));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra("output", activity.photoUri);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivityForResult(intent, activity.pickRequestCode);
                    } else {
                        Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached for any index that matches neither option field; the view lookup
                    // throws with the name contact_photo if the view is missing.
                    RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(ViewIds.contact_photo);
                    Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "contact_photo");
                    relativeLayout.setVisibility(View.VISIBLE);
                    activity.path = "";
                }
            }
            return Unit.INSTANCE;
        }
        // A null argument is reported as a null parameter named it.
        Intrinsics.checkNotNullParameter(obj, "it");
        throw null;
    }
}
