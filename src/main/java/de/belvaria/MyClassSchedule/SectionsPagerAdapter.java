/*
 * Supplies three fixed fragment instances to a pager: getItem maps positions 0, 1 and 2 to the
 * first, second and third fragment, and getCount reports three pages.
 */
package de.belvaria.MyClassSchedule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Pretty simple PagerAdapter providing three Fragments specified in the constructor.
 *
 */
public final class SectionsPagerAdapter extends FragmentPagerAdapter {
    
    /**
     * The adapter keeps the fragments it is given and returns these same instances; it never
     * creates fragments itself.
     */
    private SherlockFragment firstFragment;
    private SherlockFragment secondFragment;
    private SherlockFragment thirdFragment;
   
    /**
     * 
     * 
     * @param fragmentManager Fragment manager
     * @param fragment1 first fragment
     * @param fragment2 second fragment
     * @param fragment3 third fragment
     */
    public SectionsPagerAdapter(FragmentManager fragmentManager, SherlockFragment fragment1, SherlockFragment fragment2, SherlockFragment fragment3) {
        super(fragmentManager);
        this.firstFragment = fragment1;
        this.secondFragment = fragment2;
        this.thirdFragment = fragment3;
    }

    /**
     * FragmentPagerAdapter calls this only for a position that has no fragment stored yet, so the
     * instance returned here is the one that gets attached.
     */
    public final @Override Fragment getItem(int i) {
        Fragment result = null;
        switch (i) {
            case 0:
                result = firstFragment;
                break;
            case 1:
                result = secondFragment;
                break;
            case 2:
                result = thirdFragment;
                break;
            // Any position outside 0 to 2 falls back to the first fragment instead of returning
            // null.
            default:
                result = firstFragment;
                break;
        }
        return result;
    }

    public final @Override int getCount() {
        // Three pages
        return 3;
    }
}
