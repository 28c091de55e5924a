/*
 * Fills a popup ListView with one text row per string. getView reuses recycled rows through a
 * ViewHolder tag, so each row layout is inflated and searched for its TextView only once.
 */
package leon.tools;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import leon.android.chs_fl_dbs460_onesub.R;

/**
 * Rows of the popup lists: one text row per string, from pop_lv_items (style 0) or
 * pop_outch_name_items (style 1). Clicks are left to the ListView's item click listener.
 */
public class PopListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> list;
	private int style;

	/**
	 * The caller's list is stored, not copied, so count and rows follow later changes to it. Style
	 * 1 selects the output-channel row layout; any other value selects the plain one.
	 */
	public PopListViewAdapter(Context context, ArrayList<String> list, int style) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.style = style;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated without attaching it to the parent. Its TextView is cached in the
		// tag for later reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(style == 1 ? R.layout.pop_outch_name_items
					: R.layout.pop_lv_items, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			// A recycled row always comes from this adapter with its fixed style, so the tag holds
			// a ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(list.get(position));
		return convertView;
	}

	private static class ViewHolder {
		TextView text;
	}
}
