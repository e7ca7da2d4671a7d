/*
 * Holds debug fragments; hasIndex(n) is true when size is at least n+1, so size 3 accepts n from 0
 * to 2.
 */
package app.ads;

import java.util.ArrayList;

public final class ItemList extends ArrayList<com.calldorado.android.ui.debugDialogItems.debugFragments.BaseDebugFragment>
{
    public final boolean hasIndex(final int n)
    {
        return super.size() >= n + 1;
    }
}
