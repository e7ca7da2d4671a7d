/*
 * Holds one process-wide set of layout attributes, rebuilt when it is requested with a different
 * application context. Construction loads the last saved payload from preferences and applies it
 * over the field defaults, then restores the custom icon and computes the notifications' large
 * icon. A payload is applied by reflection: each JSON key names a public field, and its value is
 * converted according to that field's type. apply changes only the live fields, and save only
 * persists the payload for the next construction, so callers who want both must call both.
 */
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.calldorado.data.XmlResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Iterator;

/**
 * Layout attributes of the SDK's screens (sizes in dp/sp, logo, icons). The server can change them
 * with an XmlResponse whose payload is a JSON object of attribute name to value; the last one is
 * kept in the preferences file "cdo_xml_attributes".
 */
public class XMLAttributes {

    private static final String TAG = "XMLAttributes";
    private static XMLAttributes instance;

    /**
     * Defaults until a payload sets them. A payload key must match a public field's name exactly,
     * so renaming one of these fields stops stored and server payloads from reaching it.
     */
    public int checkBoxMargin = 8;
    public int contactViewMinHeight = 72;
    public int defaultPadding = 16;
    public int headerPaddingLeft = 16;
    public int headerPaddingVertical = 12;
    public int headerTextPaddingLeft = 16;
    public int headerTextSize = 18;
    public int horizontalMargin = 16;
    public int horizontalPadding = 16;
    public int infoTextSize = 14;
    public int itemPadding = 12;
    public int logoHeight = 24;
    public int logoWidth = 24;
    public int nameTextSize = 20;
    public int nameTextSizeUnfolded = 24;
    public int noteTextSize = 12;
    public int padding = 16;
    public int smallTextSize = 12;
    public int textSize = 16;
    public int titleTextColor = 0xFF212121;
    /** Seconds the in-call window stays up after it is shown or updated. */
    public int wicDelay = 30;
    public int verticalMargin = 8;
    public boolean useLogo = false;
    public byte[] logo = null;
    public byte[] appIconBytes = null;
    public String appIconName = "";
    public byte[] largeIconBytes = null;
    public String customIcon = "";

    private final Context context;
    private final SharedPreferences prefs;

    private XMLAttributes(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("cdo_xml_attributes", Context.MODE_PRIVATE);
        String stored = prefs.getString("payload", null);
        if (stored != null) {
            applyPayload(stored);
        }
        // Read after the payload, so the stored custom icon wins over any customIcon key in the
        // payload; largeIconBytes is likewise recomputed over any payload value.
        customIcon = prefs.getString("customIcon", "");
        largeIconBytes = iconBytes();
    }

    public static synchronized XMLAttributes getInstance(Context context) {
        // Compared with the application context, so the same app keeps getting the same instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new XMLAttributes(context.getApplicationContext());
        }
        return instance;
    }

    public static XMLAttributes get(Context context) {
        return getInstance(context);
    }

    public static XMLAttributes of(Context context) {
        return getInstance(context);
    }

    public void apply(XmlResponse item) {
        if (item != null && item.payload != null) {
            applyPayload(item.payload);
        }
    }

    public void save(XmlResponse item) {
        if (item != null && item.payload != null) {
            prefs.edit().putString("payload", item.payload).apply();
        }
    }

    /** Sets the icon of the SDK's notifications: a Base64 image, or "" for the app's own icon. */
    public void setCustomIcon(String icon) {
        // null is treated as "", which means the app's own icon.
        customIcon = icon == null ? "" : icon;
        largeIconBytes = iconBytes();
        prefs.edit().putString("customIcon", customIcon).apply();
    }

    /** The notifications' large icon: the custom icon's bytes, or the app's icon as a PNG. */
    private byte[] iconBytes() {
        if (!customIcon.isEmpty()) {
            return Base64.decode(customIcon, Base64.DEFAULT);
        }
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without an intrinsic
        // size, and createBitmap rejects sizes below 1, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private void applyPayload(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Field field;
                try {
                    // getField sees only public fields, so keys such as "context" or "prefs" are
                    // reported as unknown and skipped.
                    field = XMLAttributes.class.getField(key);
                } catch (NoSuchFieldException e) {
                    Logger.warn(TAG, "unknown attribute " + key);
                    continue;
                }
                // Fields of any other type are passed over silently. getInt truncates a JSON
                // number, so 20.7 sets 20.
                if (field.getType() == int.class) {
                    field.setInt(this, json.getInt(key));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(this, json.getBoolean(key));
                } else if (field.getType() == String.class) {
                    field.set(this, json.getString(key));
                } else if (field.getType() == byte[].class) {
                    field.set(this, Base64.decode(json.getString(key), Base64.DEFAULT));
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            // A value of the wrong kind, such as "yes" for a boolean, ends the loop here: keys
            // handled before it keep their new values and the rest keep their old ones.
            Logger.error(TAG, "attributes unreadable: " + e.getMessage());
        }
    }
}
