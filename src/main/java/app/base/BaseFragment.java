package app.base;

import androidx.fragment.app.Fragment;

import p.g.b.e_2;

public  abstract class  BaseFragment extends Fragment {
    { e_2.a(BaseFragment.class.getName(), "BaseFragment::class.java\n        .name"); }

    /**
     * release() runs after the view is destroyed. Subclasses override it to drop view-bound state.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    public void release() {
    }
}
