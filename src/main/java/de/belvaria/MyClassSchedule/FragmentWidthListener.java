package de.belvaria.MyClassSchedule;

import android.view.ViewTreeObserver;

/**
 * Listens for layout changes and passes the fragment's width on to its pager adapter.
 */
@SuppressWarnings("deprecation")
final class FragmentWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TimetableFragment fragment;
	
	FragmentWidthListener(TimetableFragment timetableFragment) {
		fragment = timetableFragment;		
	}

	@Override
	public final void onGlobalLayout() {
		// Layout can happen before the view has a width. The listener stays registered until a
		// width above zero arrives, then removes itself so it applies only once.
		fragment.pageWidth = fragment.getView().getWidth();
		if (fragment.pageWidth > 0){
			fragment.pagerAdapter.setWidth(fragment.pageWidth);
			fragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
