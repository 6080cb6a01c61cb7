/*
 * Shows a list of AppObj entries, one inflated row per item. A row is inflated only when the list
 * offers no recycled view, and its name and icon views are cached in a ViewHolder kept as the
 * row's tag. Each bind loads the item's icon link through Picasso, scaled to a square and rounded,
 * then sets a row click handler that passes the item and its position to the ItemListener given at
 * construction.
 */
package org.zalbeto.pronunciation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.models.AppObj;
import org.zalbeto.pronunciation.views.RoundedTransformation;

public class AppAdapter extends ArrayAdapter<AppObj> {
	/**
	 * Callback the owner supplies to learn which entry was tapped, with its position in the
	 * adapter.
	 */
	public static abstract class ItemListener {
		public abstract void OnClickItem(AppObj item, int position);
	}

	private Context context;
	private int resource;
	private List<AppObj> appList;
	public ItemListener listener;
	private LayoutInflater li;

	public AppAdapter(Context context, int resource, List<AppObj> lstData,
			ItemListener listener) {
		super(context, resource, lstData);
		this.context = context;
		this.resource = resource;
		this.appList = lstData;
		this.listener = listener;
		li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppObj item = getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = li.inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.appName = (TextView) convertView
					.findViewById(R.id.item_app_name);
			holder.appIcon = (ImageView) convertView
					.findViewById(R.id.item_app_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// bind data
		if (item != null) {
			// Width is used for both sides, so an icon_app_width of 48px gives a 48x48 image; the
			// radius feeds RoundedTransformation.
			int w = context.getResources().getDimensionPixelSize(
					R.dimen.icon_app_width);
			int radius = context.getResources().getDimensionPixelSize(
					R.dimen.icon_app_radius);
			Picasso.with(context).load(item.appLinkIcon)
					.resize(w, w)
					.transform(new RoundedTransformation(radius, 0))
					.into(holder.appIcon);
		}
		// Set on every bind, since a recycled row must report this call's item and position, not
		// those of the entry it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listener.OnClickItem(item, position);
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		public TextView appName;
		public ImageView appIcon;

	}

}
