/*
 * Fills call-history rows in a RecyclerView from a list of RecentCall entries. onCreateViewHolder
 * inflates adapter_call_history into a CallHistoryHolder. onBindViewHolder turns each entry into
 * three texts and an icon: a relative start time, a duration such as 01h:02m:05s, and a call-type
 * label with a matching drawable. The list and context are held by reference and read on each
 * bind, so changes to the list show once the adapter is notified.
 */
package app.contacts2;

import android.content.Context;
import android.provider.CallLog;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.model.RecentCall;

import com.ralrovo.speakcallername.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import util.extensions.ContactExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CallHistoryAdapter extends RecyclerView.Adapter {
  public ArrayList<RecentCall> calls;
  public Context context;


  public CallHistoryAdapter(Context context, ArrayList<RecentCall> calls) {

    // A null argument fails at once with a NullPointerException, and the trailing throw null makes
    // that certain even if throwNpe were to return.
    if (context == null) {
      Intrinsics.throwNpe("context");
      throw null;
    }
    if (calls == null) {
      Intrinsics.throwNpe("calls");
      throw null;
    }

    this.context = context;
    this.calls = calls;
  }

  @Override
  public int getItemCount() {
    return calls.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    // The adapter is raw-typed, so the holder is cast here. The cast holds because
    // onCreateViewHolder only ever returns a CallHistoryHolder.
    CallHistoryHolder callHolder = (CallHistoryHolder) holder;
    if (callHolder == null) {
      Intrinsics.throwNpe("holder");
      throw null;
    }


    Object obj = calls.get(i);
    Intrinsics.checkNotNullExpressionValue(obj, "calls[position]");
    RecentCall call = (RecentCall) obj;

    long date = call.startTS;

    Context context = this.context;
    if (context == null) {
      Intrinsics.throwNpe("context");
      throw null;
    }

    String secondPart = ContactExtensionsKt.getDateFormat(context);

    // start time is stored in seconds
    Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
    Intrinsics.checkNotNullExpressionValue(calendar, "cal");
    calendar.setTimeInMillis(date * 1000L);

    String timeString = "";
    // Today and yesterday are decided by matching both year and day of year. Yesterday comes from
    // Calendar.add, which rolls across month and year ends, so a call on the last day of the
    // previous year still reads Yesterday on the first day of a new one.
    Calendar now = Calendar.getInstance();
    Calendar yesterday = (Calendar) now.clone();
    yesterday.add(Calendar.DAY_OF_YEAR, -1);
    if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
        && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
      // hh is the 12-hour field with a leading zero and a is the AM/PM marker, so an afternoon
      // call at 14:05 shows as 02:05 PM.
      timeString = "Today, " + DateFormat.format("hh:mm a", calendar);
    } else if (yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
        && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
      timeString = "Yesterday, " + DateFormat.format("hh:mm a", calendar);
    } else {
      // Older calls put the date pattern from ContactExtensionsKt.getDateFormat for this context
      // in front of the same time pattern.
      timeString = DateFormat.format(secondPart + ", hh:mm a", calendar).toString();
    }

    callHolder.dateTime.setText(timeString);

    TextView textView = callHolder.duration;
    int time = call.duration;

    StringBuilder sb = new StringBuilder();
    // Worked example for 3725 seconds: hours 3725 / 3600 = 1, minutes (3725 % 3600) / 60 = 2,
    // seconds 3725 % 60 = 5, giving 01h:02m:05s.
    int hour = 3600;
    int hours = time / hour;
    int minutes = time % hour / 60;
    int seconds = time % 60;


    String r;

    // A unit is added only once it is reached: 45 gives 45s, 60 gives 01m:00s, and 3600 gives
    // 01h:00m:00s, because minutes still print once an hour is reached.
    if (time >= hour) {

      Locale locale = Locale.getDefault();
      Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
      // %02d pads to two digits, and hours beyond 99 simply print wider.
      r = String.format(locale, "%02d", new Object[] {Integer.valueOf(hours)});
      Intrinsics.checkNotNullExpressionValue(r, "java.lang.String.format(locale, format, *args)");
      sb.append(r);
      sb.append("h:");
    }

    if (time >= 60) {
      Locale locale2 = Locale.getDefault();
      Intrinsics.checkNotNullExpressionValue(locale2, "Locale.getDefault()");
      r = String.format(locale2, "%02d", new Object[] {Integer.valueOf(minutes)});
      Intrinsics.checkNotNullExpressionValue(r, "java.lang.String.format(locale, format, *args)");
      sb.append(r);
      sb.append("m:");
    }
    Locale locale3 = Locale.getDefault();
    Intrinsics.checkNotNullExpressionValue(locale3, "Locale.getDefault()");
    r = String.format(locale3, "%02d", new Object[] {Integer.valueOf(seconds)});
    Intrinsics.checkNotNullExpressionValue(r, "java.lang.String.format(locale, format, *args)");
    sb.append(r);
    sb.append("s");
    String finalTime = sb.toString();
    Intrinsics.checkNotNullExpressionValue(finalTime, "sb.toString()");
    textView.setText(finalTime);


    String logPrefix = "call typr....:-";

    java.lang.System.out.println(logPrefix + call.type);

    // The numeric call-log type from CallLog.Calls picks the label and icon. Rejected and blocked
    // share one case, and any other type falls back to the incoming label and icon.
    switch (call.type) {
      case CallLog.Calls.INCOMING_TYPE:


        callHolder.callType.setText("Incoming call,");
        callHolder.icon.setImageDrawable(
            context.getResources().getDrawable(R.drawable.ic_call_detail_incoming, null));

        break;
      case CallLog.Calls.OUTGOING_TYPE:

        callHolder.callType.setText("Outgoing call,");
        callHolder.icon.setImageDrawable(
            context.getResources().getDrawable(R.drawable.ic_call_detail_outgoing, null));

        break;
      case CallLog.Calls.MISSED_TYPE:
        callHolder.callType.setText("Missed call,");
        callHolder.icon.setImageDrawable(
            context.getResources().getDrawable(R.drawable.ic_missed_call, null));

        break;
      case CallLog.Calls.REJECTED_TYPE:
      case CallLog.Calls.BLOCKED_TYPE:

        callHolder.callType.setText("Rejected call,");
        callHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_block, null));

        break;
      default:

        callHolder.callType.setText("Incoming call,");
        callHolder.icon.setImageDrawable(
            context.getResources().getDrawable(R.drawable.ic_call_detail_incoming, null));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    if (viewGroup == null) {
      Intrinsics.throwNpe("parent");
      throw null;
    }
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.adapter_call_history, viewGroup, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new CallHistoryHolder(view);
  }

  /**
   * Looks up the four row views once per inflated row, so binding does not search the layout
   * again.
   */
  public static final class CallHistoryHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView callType;
    public TextView dateTime;
    public TextView duration;

    public CallHistoryHolder(View view) {
      super(view);

      if (view == null) {
        Intrinsics.throwNpe("itemView");
        throw null;
      }

      this.icon = ((ImageView) view.findViewById(R.id.item_recents_type));

      View dateView = view.findViewById(R.id.item_recents_date_time);
      Intrinsics.checkNotNullExpressionValue(dateView, "itemView.findViewById(R.id.item_recents_date_time)");
      this.dateTime = ((TextView) dateView);

      View durationView = view.findViewById(R.id.item_recents_duration);
      Intrinsics.checkNotNullExpressionValue(durationView, "itemView.findViewById(R.id.item_recents_duration)");
      this.duration = ((TextView) durationView);


      View typeView = view.findViewById(R.id.item_call_type);
      Intrinsics.checkNotNullExpressionValue(typeView, "itemView.findViewById(R.id.item_call_type)");
      this.callType = ((TextView) typeView);
    }
  }
}
