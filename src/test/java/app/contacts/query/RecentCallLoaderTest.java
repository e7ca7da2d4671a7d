/*
 * Inserts three call-log rows through FakeProvider, loads the history of +15550000001 with
 * RecentCallLoader, and binds it through CallHistoryAdapter to check the shown call type, duration
 * and date text.
 */
package app.contacts.query;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.contacts.FakeProvider;
import app.contacts.model.RecentCall;
import app.contacts2.CallHistoryAdapter;

import com.ralrovo.speakcallername.R;

@RunWith(RobolectricTestRunner.class)
public class RecentCallLoaderTest {

    private static void addCall(Context context, String number, long dateMs, int duration, int type) {
        ContentValues row = new ContentValues();
        // The _ID is the call time in whole seconds, so the two calls made at now share one.
        row.put(CallLog.Calls._ID, (int) (dateMs / 1000));
        row.put(CallLog.Calls.NUMBER, number);
        row.put(CallLog.Calls.DATE, dateMs);
        row.put(CallLog.Calls.DURATION, duration);
        row.put(CallLog.Calls.TYPE, type);
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
    }

    @Test
    public void callHistoryOfANumberIsShownRowByRow() {
        Context context = RuntimeEnvironment.getApplication();
        FakeProvider.ROWS.clear();
        Robolectric.buildContentProvider(FakeProvider.class).create(CallLog.AUTHORITY);
        long now = System.currentTimeMillis();
        // Stored as "+1 555-000-0001", this row is still returned for +15550000001, while the
        // +15550000002 row is not, giving two calls.
        addCall(context, "+1 555-000-0001", now, 3725, CallLog.Calls.OUTGOING_TYPE);
        addCall(context, "+15550000002", now, 10, CallLog.Calls.INCOMING_TYPE);
        addCall(context, "+15550000001", now - 3 * 86_400_000L, 65, CallLog.Calls.BLOCKED_TYPE);

        ArrayList<RecentCall> calls = new RecentCallLoader(context).load("+15550000001", "Bob", "");
        assertEquals(2, calls.size());

        CallHistoryAdapter adapter = new CallHistoryAdapter(context, calls);
        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        // Row 0 is the call at now, and row 1 is the one three days earlier.
        assertEquals("Outgoing call,", text(first, R.id.item_call_type));
        // 3725 s is 1 h 2 min 5 s, shown with two digits each as 01h:02m:05s.
        assertEquals("01h:02m:05s", text(first, R.id.item_recents_duration));
        assertEquals(true, text(first, R.id.item_recents_date_time).startsWith("Today, "));
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        // BLOCKED_TYPE is shown as a rejected call.
        assertEquals("Rejected call,", text(second, R.id.item_call_type));
        // 65 s has no hours, so the hour part is left out: 01m:05s.
        assertEquals("01m:05s", text(second, R.id.item_recents_duration));
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
