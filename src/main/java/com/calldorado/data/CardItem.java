/*
 * A mutable record for one card: name, weight, code, counters, an attached frame layout and
 * display state, with position starting at -1.
 */
package com.calldorado.data;

import android.widget.FrameLayout;

public final class CardItem {

    public String name;
    public double weight;
    public long timestamp = 0;
    public int code;
    public int count = 0;
    public boolean enabled;
    public FrameLayout container;
    public int position = -1;
    public boolean shown = false;

    public CardItem() {
    }
}
