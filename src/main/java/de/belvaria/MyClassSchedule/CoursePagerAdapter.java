/*
 * Serves three fragments handed in by the caller as the pages of a pager, in the order given.
 * getItem returns those same instances rather than building new ones, and any position outside 0
 * to 2 falls back to the first fragment.
 */
package de.belvaria.MyClassSchedule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

/*
 * The adapter storing the three fragments of a course pager
 */
public final class CoursePagerAdapter extends FragmentPagerAdapter {
   private SherlockFragment firstFragment;
   private SherlockFragment secondFragment;
   private SherlockFragment thirdFragment;
   
   public CoursePagerAdapter(FragmentManager fm, SherlockFragment firstFragment, SherlockFragment secondFragment, SherlockFragment thirdFragment) {
      super(fm);
      this.firstFragment = firstFragment;
      this.secondFragment = secondFragment;
      this.thirdFragment = thirdFragment;
   }
   
   @Override
   public final int getCount() {
      // Fixed at three pages to match the three constructor fragments.
      return 3;
   }
   
   @Override
   public final Fragment getItem(int position) {
      SherlockFragment fragment;
      switch (position) {
      case 0: {
         fragment = firstFragment;
         break;
      }
      case 1: {
         fragment = secondFragment;
         break;
      }
      case 2: {
         fragment = thirdFragment;
         break;
      }
      default: {
         fragment = firstFragment;
         break;
      }
      }
      
      return fragment;
   }
}
