/*
 * Activity that handles contact photos in three ways. It adds a photo to a raw contact by queuing
 * a thumbnail insert into a ContentProviderOperation batch and writing the full image straight to
 * the contact's display photo. It creates timestamped cache files with FileProvider URIs for them,
 * and loads a photo into an ImageView through Glide. The path field records the last photo
 * requested, and PhotoLoadListener clears it when loading fails. The $default methods apply
 * Kotlin-style default arguments through a bit mask before delegating.
 */
package app.call;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import app.base.BaseActivity2;
import app.sim.model.SimpleContactNew;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import util.extensions.ContactExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public class ContactPhotoUpdater extends BaseActivity2 {

    /**
     * Path of the photo most recently passed to updateContactPhoto$default; PhotoLoadListener
     * resets it to an empty string when Glide fails.
     */
    public String path = "";
    public SimpleContactNew contact = null;

    /**
     * Opens the raw contact's display_photo entry read-write and writes the whole byte array at
     * once; a null descriptor throws a NullPointerException, and any exception is rethrown
     * unchecked through sneakyThrow.
     */
    public final void writePhotoBytes(Context context, long rawContactId, byte[] photoBytes) {
        try {
            Uri withAppendedPath = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId), "display_photo");
            AssetFileDescriptor openAssetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(withAppendedPath, "rw");
            if (openAssetFileDescriptor != null) {
                FileOutputStream createOutputStream = openAssetFileDescriptor.createOutputStream();
                createOutputStream.write(photoBytes);
                createOutputStream.close();
                openAssetFileDescriptor.close();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Appends one photo insert to the given batch and returns that same list; an empty photoUri
     * leaves the list untouched and writes nothing. The full-size photo is written by
     * writePhotoBytes right away, not when the batch is applied.
     */
    public final ArrayList<ContentProviderOperation> addContactPhotoOperation(Context context, SimpleContactNew contact2, ArrayList<ContentProviderOperation> arrayList) {
        try {
            byte[] photoBytes;
            if (contact2.photoUri.length() > 0) {
                Uri parse = Uri.parse(contact2.photoUri);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), parse);
                Uri uri = ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI;
                Cursor cursor = null;
                int thumbnailSize = 0;
                // Asks the contacts provider for its maximum thumbnail dimension, used below as
                // both width and height, so a reported 96 gives a 96 by 96 thumbnail whatever the
                // source's aspect ratio.
                try {
                    String[] projection = new String[]{"thumbnail_max_dim"};
                    cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        thumbnailSize = ContactExtensionsKt.getIntValue(cursor, "thumbnail_max_dim");
                    }
                } catch (Exception e) {
                    // a failed lookup leaves the thumbnail size at 0
                    thumbnailSize = 0;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, thumbnailSize, thumbnailSize, false);
                Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "scaledPhoto");
                // Bytes are taken before recycle because a recycled bitmap can no longer be
                // encoded; the full bitmap below follows the same order.
                byte[] thumbnailBytes = ContactExtensionsKt.getByteArray(createScaledBitmap);
                createScaledBitmap.recycle();
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                photoBytes = ContactExtensionsKt.getByteArray(bitmap);
                bitmap.recycle();
                ContentProviderOperation.Builder newInsert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                newInsert.withValue("raw_contact_id", Long.valueOf(contact2.rawId));
                newInsert.withValue("mimetype", "vnd.android.cursor.item/photo");
                // data15 of the photo row holds only the thumbnail bytes; the full-size image goes
                // through the display_photo stream instead.
                newInsert.withValue("data15", thumbnailBytes);
                arrayList.add(newInsert.build());
                writePhotoBytes(context, contact2.rawId, photoBytes);
            }
            return arrayList;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Creates my_cache under the app cache directory if needed, then an empty file named from the
     * current time in milliseconds, so 1234 gives Photo_1234.jpg; two calls in the same
     * millisecond share a name and createNewFile leaves the existing file in place.
     */
    public final File createCachePhotoFile(Context context) {
        try {
            if (context == null) {
                Intrinsics.throwNpe("$this$getCachePhoto");
                throw null;
            }
            File file = new File(context.getCacheDir(), "my_cache");
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(file, "Photo_" + System.currentTimeMillis() + ".jpg");
            file2.createNewFile();
            return file2;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Bit 1 of mask marks the file argument as defaulted: mask 1 ignores the passed file and uses
     * a fresh one from createCachePhotoFile, mask 0 uses the passed file. A non-null obj throws.
     */
    public static Uri getCachePhotoUri$default(ContactPhotoUpdater contactPhotoUpdater, Context context, File file, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCachePhotoUri");
        }
        return contactPhotoUpdater.getCachePhotoUri(context, (mask & 1) != 0 ? contactPhotoUpdater.createCachePhotoFile(context) : file);
    }

    /**
     * Bit 8 of mask defaults bitmap to null, so mask 8 drops a passed bitmap and loads path
     * instead, while mask 0 keeps it. Null path, layout or view throw before path is stored.
     */
    public static void updateContactPhoto$default(ContactPhotoUpdater contactPhotoUpdater, String path, RelativeLayout photoViewRl, ImageView photoView, Bitmap bitmap, int mask, Object obj) {
        Object model = path;
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateContactPhoto");
        }
        if ((mask & 8) != 0) {
            bitmap = null;
        }
        if (path == null) {
            Intrinsics.throwNpe("path");
            throw null;
        }
        if (photoViewRl == null) {
            Intrinsics.throwNpe("photoViewRl");
            throw null;
        }
        if (photoView == null) {
            Intrinsics.throwNpe("photoView");
            throw null;
        }
        contactPhotoUpdater.path = path;
        // Source data is cached on disk and center-cropped, and the circleCropTransform applied
        // later turns the result into a circle.
        BaseRequestOptions baseOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop();
        Intrinsics.checkNotNullExpressionValue(baseOptions, "RequestOptions()\n       \u2026            .centerCrop()");
        RequestOptions requestOptions = (RequestOptions) baseOptions;
        // No load starts on a destroyed or finishing activity, since Glide.with rejects a
        // destroyed one; path is stored either way.
        if (!contactPhotoUpdater.isDestroyed() && !contactPhotoUpdater.isFinishing()) {
            photoViewRl.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            Preconditions.checkNotNull(contactPhotoUpdater,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManager requestManager = Glide.with(contactPhotoUpdater);
            // A given bitmap takes priority over path as the Glide model.
            if (bitmap != null) {
                model = bitmap;
            }
            if (requestManager == null) {
                throw null;
            }
            RequestBuilder<Drawable> builder = requestManager.load(model);
            builder.transition(DrawableTransitionOptions.withCrossFade());
            RequestBuilder request = builder.apply(requestOptions).apply(RequestOptions.circleCropTransform());
            PhotoLoadListener listener = new PhotoLoadListener(contactPhotoUpdater, photoView, photoViewRl);
            request.listener(listener);
            request.into(photoView);
        }
    }

    public final Uri getCachePhotoUri(Context context, File file) {
        if (context == null) {
            Intrinsics.throwNpe("$this$getCachePhotoUri");
            throw null;
        }
        if (file == null) {
            Intrinsics.throwNpe("file");
            throw null;
        }
        // FileProvider maps only files under paths configured for this authority and throws
        // IllegalArgumentException for any other file.
        return FileProvider.getUriForFile(context, "com.ralrovo.speakcallername.provider", file);
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void loadData() {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable, checked or not,
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
