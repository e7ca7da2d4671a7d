/*
 * Writes the settings map to an output stream as UTF-8 lines of key=value, in the map's insertion
 * order, then shows a short success toast. It runs as a Kotlin no-argument function object through
 * invoke, with the context, stream and map fixed by the constructor.
 */
package app.settings;

import android.content.Context;
import android.widget.Toast;

import com.ralrovo.speakcallername.R;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.common.AdRequestFactory;

/**
 * Exports settings into an output stream.
 */
public final class SettingsExporter extends Lambda<Unit> implements Function0<Unit> {
	public final Context context;
	public final LinkedHashMap settings;
	public final OutputStream stream;

	@Override
	public Unit invoke() {

		// Closing the writer flushes its buffer and also closes the caller's stream, even after a
		// failed write.
		try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8), 8192)) {
			for (Map.Entry entry : (Set<Map.Entry>) settings.entrySet()) {
				StringBuilder r = new StringBuilder();
				// Keys must be strings or the cast fails; a null value is written as the text
				// null.
				r.append((String) entry.getKey()).append("=").append(entry.getValue());
				w.write(r.toString());
				w.newLine();
			}
		} catch (IOException e) {
			// the checked exception passes on undeclared
			throw SettingsExporter.<RuntimeException>rethrow(e);
		}
		AdRequestFactory.showToast(context, R.string.settings_exported_successfully, Toast.LENGTH_SHORT);
		return Unit.INSTANCE;
	}

	public SettingsExporter(Context context, OutputStream stream, LinkedHashMap settings) {
		super(0);
		this.context = context;
		this.stream = stream;
		this.settings = settings;
	}

	/**
	 * Throws the given exception unchecked, so an IOException leaves invoke unwrapped and the
	 * toast is skipped.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
