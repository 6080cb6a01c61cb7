/*
 * Shows AppObj entries as icon-only cells, each holding one ImageButton that is looked up once per
 * inflated view and cached through a ViewHolder tag. Binding loads the item's icon link with
 * Picasso into that button, resized to a square and rounded. A click handler goes on the button
 * itself rather than the whole cell, and forwards the item and position to the ItemListener.
 */
package org.zalbeto.pronunciation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.models.AppObj;
import org.zalbeto.pronunciation.views.RoundedTransformation;

public class IconAppAdapter extends ArrayAdapter<AppObj> {
	/**
	 * Receives taps on an icon together with the item and its position in the adapter.
	 */
	public static abstract class ItemListener {
		public abstract void OnClickItem(AppObj item, int position);
	}

	private Context context;
	private int resource;
	private List<AppObj> appList;
	public ItemListener listener;
	private LayoutInflater li;

	public IconAppAdapter(Context context, int resource, List<AppObj> lstData,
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
			holder.icon = (ImageButton) convertView
					.findViewById(R.id.item_app_icon);
			holder.icon.setClickable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// bind data
		if (item != null) {
			// Both sides use icon_app_width, so the icon is square; the radius rounds its corners.
			int w = context.getResources().getDimensionPixelSize(
					R.dimen.icon_app_width);
			int radius = context.getResources().getDimensionPixelSize(
					R.dimen.icon_app_radius);
			Picasso.with(context).load(item.appLinkIcon)
					.resize(w, w)
					.transform(new RoundedTransformation(radius, 0))
					.into(holder.icon);
		}
		// Replaced on each bind so a reused button reports this call's item and position.
		holder.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listener.OnClickItem(item, position);
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		ImageButton icon;

	}

}
