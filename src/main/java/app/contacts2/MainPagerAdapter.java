package app.contacts2;

import androidx.fragment.app.Fragment;

import app.contacts.ContactFragment;
import app.contacts.HomeFragment;

import k.n.d.p_2;
import k.n.d.v;

import p.g.b.Intrinsics;

/**
 * Pager with a fixed page count, taken from the constructor.
 */
public final class MainPagerAdapter extends v {

    public final int count;
    public HomeFragment firstFragment;
    public ContactFragment secondFragment;

    public MainPagerAdapter(p_2 fm, int count) {
        super(fm, count);

        if (fm == null) {
            Intrinsics.a("fm");
            throw null;
        } else {

            this.count = count;
            // Both fragments are created once, and the same instances are returned on every
            // request.
            firstFragment = new HomeFragment();
            secondFragment = new ContactFragment();
        }
    }



    @Override
    public int a() {
        return count;
    }

    /**
     * Position 0 gives the home fragment; any other position gives the contact fragment.
     */
    public Fragment c(int position) {
        switch (position) {
            case 0:
                return firstFragment;
            default:
                return secondFragment;
        }

    }
}
