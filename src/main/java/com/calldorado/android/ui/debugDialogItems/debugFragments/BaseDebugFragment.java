/*
 * Gives debug-screen fragments a shared setup path. onCreateView asks the subclass for a layout id
 * and either inflates it and passes the inflated root to setupViews, or, for -1, lets setupViews
 * build and return the whole view tree. Subclasses also supply a title and an onShown hook, and
 * can call createDivider for separators while attached to the debug activity.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calldorado.android.ui.debugDialogItems.DebugActivity;

public abstract class BaseDebugFragment extends Fragment {
    /**
     * Builds a full-width black bar 2 pixels tall with 50-pixel top and bottom margins, meant for
     * a vertical LinearLayout. Returns null when the fragment has no activity, because the view
     * needs a context.
     */
    public View createDivider() {
        if (getDebugActivity() == null) return null;

        View divider = new View(getDebugActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        params.setMargins(0, 50, 0, 50);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.BLACK);
        return divider;
    }

    /**
     * The cast throws ClassCastException if the host activity is any other type, and the result is
     * null while the fragment is detached.
     */
    public DebugActivity getDebugActivity() {
        return (DebugActivity) this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root;
        // A layout id of -1 means the fragment builds its views in code
        if (getLayoutId() == -1){
            // With no inflated layout, whatever setupViews returns becomes the fragment's view.
            root = setupViews(null);
        } else {
            // In this branch the inflated root is returned and setupViews' return value is
            // ignored.
            root = inflater.inflate(getLayoutId(),container,false);
            setupViews(root);
        }
        return root;
    }
    @LayoutRes public abstract int getLayoutId();
    public abstract View setupViews(@Nullable final View root);
    public abstract String getTitle();
    public abstract void onShown();
}
