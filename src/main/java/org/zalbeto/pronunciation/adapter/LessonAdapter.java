/*
 * Shows lessons in a grid or a list and lets the owner filter them by name. Besides the list that
 * ArrayAdapter displays, the adapter keeps two lists of its own: items holds the full data set and
 * filtered holds the latest filter result, and setListData fills both. ComplexFilter searches
 * items, then rebuilds the displayed list from its result, so getItem and getView see only
 * matching lessons. Each row shows a two-digit number, the name, level, open and practice counts
 * and a like button, and taps go to the ItemListener.
 */
package org.zalbeto.pronunciation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.activity.BaseActivity;
import org.zalbeto.pronunciation.models.Lesson;

public class LessonAdapter extends ArrayAdapter<Lesson> {
	/**
	 * Level codes that setItemLevel maps to labels; -1 hides the label.
	 */
	private final int POOR = 0;
	private final int FAIR = 1;
	private final int GOOD = 2;
	private final int VERYGOOD = 3;
	private final int EXCELLENT = 4;
	/**
	 * Created on the first getFilter call and reused after that.
	 */
	private Filter filter;

	/**
	 * Like-button taps go to OnClickButtonLike, and taps anywhere else on the row go to
	 * OnClickItem.
	 */
	public static abstract class ItemListener {
		public abstract void OnClickButtonLike(Lesson item,int position);
		public abstract void OnClickItem(Lesson item,int position);
	}

	/**
	 * Chooses which corner background the number badge gets.
	 */
	public enum TYPELAYOUT {
		GRIDVIEW, LISTVIEW,

	}

	public ArrayList<Lesson> items = null;
	private ArrayList<Lesson> filtered = null;
	private int resource;
	private TYPELAYOUT typelayout;
	public ItemListener listener;
	private LayoutInflater li;
	public Context context;

	public LessonAdapter(Context context, int resource, List<Lesson> lstData,
			TYPELAYOUT typelayout, ItemListener listener) {
		super(context, resource, lstData);
		items = new ArrayList<Lesson>();
		filtered = new ArrayList<Lesson>();
		setListData(lstData);
		this.resource = resource;
		this.typelayout = typelayout;
		this.context = context;
		this.listener = listener;
		li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces both internal lists with the entries of listData; the list ArrayAdapter displays is
	 * not changed here.
	 */
	public void setListData(List<Lesson> listData) {
		items.clear();
		filtered.clear();
		items.addAll(listData);
		filtered.addAll(items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Lesson item = getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = li.inflate(resource, parent, false);

			holder = new ViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.esl_name);
			holder.name.setTypeface(BaseActivity.fontBold);
			holder.name.setClickable(false);

			holder.desc = (TextView) convertView.findViewById(R.id.open);
			holder.desc.setTypeface(BaseActivity.font);
			holder.desc.setClickable(false);

			holder.txtlevel = (TextView) convertView
					.findViewById(R.id.esl_level);
			holder.txtlevel.setTypeface(BaseActivity.fontThin);
			holder.number = (TextView) convertView
					.findViewById(R.id.number);
			holder.number.setClickable(false);
			holder.number.setEnabled(false);
			holder.btnLike = (ImageButton) convertView
					.findViewById(R.id.esl_btnlike);

			holder.open = (TextView) convertView.findViewById(R.id.open);
			holder.practice = (TextView) convertView
					.findViewById(R.id.practice);

			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setItemLevel(holder.txtlevel, item.level);
		// bind data
		if (item != null) {
			// fav 1 shows the filled like icon and any other value the plain one, so a recycled
			// row never keeps the previous lesson's state.
			if (item.fav == 1)
				holder.btnLike.setImageResource(R.mipmap.ic_like_focus);
			else {
				holder.btnLike.setImageResource(R.mipmap.ic_like);
			}
			holder.name.setText(item.name);
		}
		// One-based number padded to two digits: position 0 gives 01, and position 9 gives 10.
		final int n = position + 1;
		String textNumber = n > 9 ? String.valueOf(n) : "0"
				+ String.valueOf(n);
		holder.number.setText(textNumber);
		holder.open.setText("Open: " + item.open);
		holder.practice.setText("Practice: " + item.practice);
		// Alternates the badge background by parity. In a grid, even positions get bg_top_corner;
		// in a list the test uses n, so position 0 (n 1) gets bg_left_corner_old and position 1
		// gets bg_left_corner.
		if (typelayout == TYPELAYOUT.GRIDVIEW) {	
			if (position % 2 == 0)
				holder.number
						.setBackgroundResource(R.drawable.bg_top_corner);
			else
				holder.number
						.setBackgroundResource(R.drawable.bg_top_corner_old);
		} else {
			if (n % 2 == 0)
				holder.number
						.setBackgroundResource(R.drawable.bg_left_corner);
			else
				holder.number
						.setBackgroundResource(R.drawable.bg_left_corner_old);
		}
		holder.btnLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnClickButtonLike(item,position);
			}
		});
		// The row, name, desc and number views all forward to OnClickItem, so a tap on any of them
		// is reported the same way.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnClickItem(item,position);
				
			}
		});
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnClickItem(item,position);
			}
		});
		holder.desc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnClickItem(item,position);
			}
		});
		holder.number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnClickItem(item,position);
			}
		});
		return convertView;
	}
	
	/** The lesson's own id, so ids stay with their lessons when the list is filtered. */
	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public boolean hasStableIds() {
		// Tells the list view that getItemId values identify lessons across data changes.
		return true;
	}
	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new ComplexFilter();
		return filter;
	}

	/**
	 * performFiltering runs on Filter's worker thread and publishResults on the UI thread, so only
	 * publishResults touches the views and the displayed list.
	 */
	private class ComplexFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults retval = new FilterResults();

			// Matching is a case-insensitive substring on the name; an empty or null constraint
			// returns a copy of the full items list, so filtered never aliases items.
			if (constraint != null && constraint.toString().length() > 0) {

				// Upper-casing both sides makes the match case-insensitive: the constraint ab
				// becomes AB and matches a lesson named Cabin.
				String s = constraint.toString().toUpperCase();
				ArrayList<Lesson> filt = new ArrayList<Lesson>();
				for (int i = 0; i < items.size(); i++) {
					Lesson it = items.get(i);
					if (it.name.toUpperCase().contains(s))
						filt.add(it);
				}
				retval.count = filt.size();
				retval.values = filt;
			} else {
				synchronized (this) {
					retval.values = new ArrayList<Lesson>(items);
					retval.count = items.size();
				}
			}
			return retval;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// The result becomes filtered, then the displayed list is cleared and refilled with it
			// item by item; items is a separate list, so the full set is still there for the next
			// filter.
			filtered = (ArrayList<Lesson>) results.values;
			notifyDataSetChanged();
			clear();
			int l = filtered.size();
			for (int i = 0; i < l; i++)
				add(filtered.get(i));
			notifyDataSetInvalidated();
		}
	}

	/**
	 * Maps a level code to its label: 3 gives Very Good, an unknown code such as 5 gives an empty
	 * label that stays visible, and -1 gives an empty label that is hidden but keeps its space.
	 */
	private void setItemLevel(TextView txtView, int level) {
		switch (level) {
		case POOR:
			txtView.setText("Poor");
			break;
		case FAIR:
			txtView.setText("Fair");
			break;
		case GOOD:
			txtView.setText("Good");
			break;
		case VERYGOOD:
			txtView.setText("Very Good");
			break;
		case EXCELLENT:
			txtView.setText("Excellent");
			break;
		default:
			txtView.setText("");
			break;
		}
		txtView.setVisibility(View.VISIBLE);
		if (level == -1)
			txtView.setVisibility(View.INVISIBLE);
	}

	private static class ViewHolder {
		TextView name;
		TextView number;
		TextView txtlevel;
		ImageButton btnLike;
		TextView desc;
		TextView open;
		TextView practice;
	}
	

}
