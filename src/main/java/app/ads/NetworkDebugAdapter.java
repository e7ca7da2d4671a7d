/*
 * Feeds a RecyclerView with one row per entry of a NetworkModelList, inflating a debug layout for
 * each row and filling four text views from that entry. The callback and timestamp lines are
 * always shown, while the network-info and additional-info lines appear only when their value is
 * non-null and are otherwise hidden. setEntries swaps the whole list and redraws every row.
 * DebugViewHolder looks up its four views once when it is created, and the static helpers read
 * those cached views back out during binding.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.R;

public final class NetworkDebugAdapter extends RecyclerView.Adapter {

  public Context context;
  public NetworkModelList entries;

  @Override
  public final int getItemCount() {
    // A null list counts as empty, so the adapter can be built before any data arrives, and no row
    // is bound until a list is set.
    return entries == null ? 0 : entries.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself; parent is passed only so
    // the row's layout params resolve against it.
    View itemView = LayoutInflater.from(context).inflate(
            R.layout.cdo_item_debug_network, parent,
            false);
    return new DebugViewHolder(itemView);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    DebugViewHolder itemDebugHolder = (DebugViewHolder) holder;
    // Binding only happens for positions below getItemCount, so entries is non-null here; a null
    // callback value prints as the word "null".
    DebugViewHolder.getCallbackText(itemDebugHolder).setText("Callback: " + entries.get(position).getCallback());
    // Rows are recycled, so visibility is set in both branches; otherwise a row that once hid this
    // line would stay hidden when reused for an entry that has network info.
    if (entries.get(position).getNetworkInfo() != null) {
      DebugViewHolder.setVisible(DebugViewHolder.getNetworkInfoText(itemDebugHolder), true);
      DebugViewHolder.getNetworkInfoText(itemDebugHolder).setText("Network info: " + entries.get(position).getNetworkInfo());
    } else {
      DebugViewHolder.setVisible(DebugViewHolder.getNetworkInfoText(itemDebugHolder), false);
    }

    if (entries.get(position).getAdditionalInfo() != null) {
      DebugViewHolder.setVisible(DebugViewHolder.getAdditionalText(itemDebugHolder), true);
      DebugViewHolder.getAdditionalText(itemDebugHolder).setText("Additional info: " + entries.get(position).getAdditionalInfo());
    } else {
      DebugViewHolder.setVisible(DebugViewHolder.getAdditionalText(itemDebugHolder), false);
    }

    DebugViewHolder.getTimestampText(itemDebugHolder).setText("Time: " + entries.get(position).getTimestamp());
  }

  /**
   * Both fields are stored as given; the context is used only for inflating rows.
   */
  public NetworkDebugAdapter(Context context, NetworkModelList entries) {
    this.context = context;
    this.entries = entries;
  }

  /**
   * notifyDataSetChanged rebinds every visible row because no diff between the old and new lists
   * is computed; passing null empties the list.
   */
  public final void setEntries(NetworkModelList items) {
    this.entries = items;
    this.notifyDataSetChanged();
  }

  public final NetworkModelList getEntries() {
    return this.entries;
  }

  /**
   * Caches the four text views so binding does no view lookups; an id missing from the layout
   * leaves its field null.
   */
  public final class DebugViewHolder extends RecyclerView.ViewHolder {

    public TextView   callbackText;
    public TextView   networkInfoText;
    public TextView   additionalText;
    public TextView   timestampText;

    public DebugViewHolder(View itemView) {
      super(itemView);
      this.callbackText = itemView.findViewById(R.id.item_debug_network_callback_tv);
      this.networkInfoText = itemView.findViewById(R.id.item_debug_network_info_tv);
      this.additionalText = itemView.findViewById(R.id.item_debug_network_additional_tv);
      this.timestampText = itemView.findViewById(R.id.item_debug_network_timestamp_tv);
    }

    public static TextView getCallbackText(NetworkDebugAdapter.DebugViewHolder solaceImplementation) {
      TextView textView = solaceImplementation.callbackText;
      return textView;
    }

    public static TextView getNetworkInfoText(NetworkDebugAdapter.DebugViewHolder solaceImplementation) {
      TextView textView = solaceImplementation.networkInfoText;
      return textView;
    }

    public static TextView getAdditionalText(NetworkDebugAdapter.DebugViewHolder solaceImplementation) {
      TextView textView = solaceImplementation.additionalText;
      return textView;
    }

    public static TextView getTimestampText(NetworkDebugAdapter.DebugViewHolder solaceImplementation) {
      TextView textView = solaceImplementation.timestampText;
      return textView;
    }
    /**
     * A null view is ignored; hiding uses GONE rather than INVISIBLE so the missing line takes up
     * no space in the row.
     */
    public static void setVisible(View ViewVivoJ4Android, boolean loadViewStatusChecker) {
      {
        if (ViewVivoJ4Android != null) {
          if (loadViewStatusChecker) {
            ViewVivoJ4Android.setVisibility(View.VISIBLE);
            return;
          }
          ViewVivoJ4Android.setVisibility(View.GONE);
        }
      }
    }
  }
}
