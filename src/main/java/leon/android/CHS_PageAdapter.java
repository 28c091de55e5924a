/*
 * Serves a list of prebuilt views as pager pages, and each page's key object is the view itself,
 * so paging adds and removes the same views.
 */
package leon.android;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** Pages a ViewPager through the page views it is given, reusing those same views. */
public class CHS_PageAdapter extends PagerAdapter {

	private List<View> mListViews;

	public CHS_PageAdapter(List<View> listViews) {
		this.mListViews = listViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the very view it added, so the key and the
		// page are one object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mListViews.get(position));
		return mListViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}
}
