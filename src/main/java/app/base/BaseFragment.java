/*
 * Fragment base class whose onDestroyView calls the overridable release hook once the superclass
 * has torn down the view.
 */
package app.base;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public  abstract class  BaseFragment extends Fragment {
    { Intrinsics.checkNotNullExpressionValue(BaseFragment.class.getName(), "BaseFragment::class.java\n        .name"); }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    public void release() {
    }
}
