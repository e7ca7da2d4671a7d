// Replacement for the Simple-Commons context, cursor and string extensions that the contacts code
// calls (that library is not served).
package util.extensions

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.text.format.DateFormat
import java.text.Normalizer
import java.text.SimpleDateFormat

fun Context.queryCursor(uri: Uri, projection: Array<String>, selection: String? = null, selectionArgs: Array<String>? = null,
                        sortOrder: String? = null, showErrors: Boolean = false, closure: (cursor: Cursor) -> Unit) {
    try {
        contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)?.use { cursor ->
            while (cursor.moveToNext()) {
                closure(cursor)
            }
        }
    } catch (e: Exception) {
        // Exceptions are only logged here, and only when showErrors is set; Simple-Commons shows
        // an error toast instead.
        if (showErrors) android.util.Log.e("queryCursor", e.toString())
    }
}

fun Cursor.getIntValue(key: String) = getInt(getColumnIndexOrThrow(key))

fun Cursor.getStringValue(key: String): String? = getString(getColumnIndexOrThrow(key))

val Context.prefs get() = ContactPrefs(getSharedPreferences("Prefs", Context.MODE_PRIVATE))

class ContactPrefs(val prefs: SharedPreferences) {
    /** Whether names are shown family name first. */
    fun localeNameOrder() = prefs.getBoolean("start_name_with_surname", false)
}

/** Whether this (upper-case) name starts with the section letter. */
fun String.isCharacterIsLetter(sectionLetter: String?) = sectionLetter != null && startsWith(sectionLetter)

/** Whether this previous name is the same as the next one, so that the next one is a duplicate. */
fun String?.isSameAsPreviousIndexNamePrefixChar(name: String) = this == name

fun String.normalizeString() = Normalizer.normalize(this, Normalizer.Form.NFD).replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")

/** The date pattern of the device's date setting. */
val Context.dateFormat: String get() = (DateFormat.getDateFormat(this) as SimpleDateFormat).toPattern()

/** The bitmap as JPEG bytes. */
fun android.graphics.Bitmap.getByteArray(): ByteArray {
    val stream = java.io.ByteArrayOutputStream()
    compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, stream)
    return stream.toByteArray()
}
