/*
 * Supplies two tab pages to a ViewPager: position 0 is a HomeFragment and every other position a
 * ContactFragment. Both are created once in the constructor and returned again on each request,
 * and getCount reports the count given at construction.
 */
package app.contacts2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.contacts.ContactFragment;
import app.contacts.HomeFragment;


import kotlin.jvm.internal.Intrinsics;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    public final int count;
    public HomeFragment firstFragment;
    public ContactFragment secondFragment;

    public MainPagerAdapter(FragmentManager fm, int count) {
        // Java requires the super call to come first, so the null check on fm runs only after the
        // superclass has already received it.
        super(fm, count);

        if (fm == null) {
            Intrinsics.throwNpe("fm");
            throw null;
        } else {

            this.count = count;
            firstFragment = new HomeFragment();
            secondFragment = new ContactFragment();
        }
    }



    @Override
    public int getCount() {
        return count;
    }

    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return firstFragment;
            default:
                return secondFragment;
        }

    }

    /** The fragment shown at this position (MainActivity's name for getItem). */
    public Fragment getFragment(int position) {
        return getItem(position);
    }
}
