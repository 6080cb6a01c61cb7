/*
 * Shows the menu as rows of icon, name and arrow, and draws rows whose ID is -1 as separator lines
 * instead. Views are inflated once per recycled row and cached in a ViewHolder tag. Every bind
 * then sets each visual property that either branch touches, so a row reused across kinds still
 * looks right. Taps on the icon, name or row of a normal entry call the MenuListener with the
 * entry and its position.
 */
package org.zalbeto.pronunciation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.activity.BaseActivity;
import org.zalbeto.pronunciation.models.Menu;

public class MenuAdapter extends ArrayAdapter<Menu> {

	/**
	 * Receives taps on normal entries; separator rows never report.
	 */
	public static abstract class MenuListener {
		public abstract void OnClickItem(Menu item, int position);
	}

	/**
	 * Copy of the data filled by setListData; getView reads entries through getItem instead.
	 */
	public ArrayList<Menu> items = null;
	private MenuListener listener = null;
	private int resource;
	public Context context;
	private LayoutInflater li;

	public MenuAdapter(Context context, int resource, List<Menu> lstData,
			MenuListener listener) {
		super(context, resource, lstData);
		// items must exist before setListData runs, because that method clears and refills it.
		items = new ArrayList<Menu>();
		setListData(lstData);
		this.resource = resource;
		this.context = context;
		this.listener = listener;
		li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListData(List<Menu> listData) {
		items.clear();
		items.addAll(listData);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Menu item = getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = li.inflate(resource, parent, false);

			holder = new ViewHolder();

			holder.name = (TextView) convertView
					.findViewById(R.id.item_menu_name);
			holder.name.setTypeface(BaseActivity.font);
			holder.imgMenu = (ImageView) convertView
					.findViewById(R.id.item_menu_icon);
			holder.imgNext = (ImageView) convertView
					.findViewById(R.id.item_menu_next);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.menu_layout);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// bind data
		if (item != null) {
			holder.name.setText(item.name);
			// With no bitmap the icon is cleared, so a recycled row shows no earlier entry's image.
			if(item.bitmap != null)
				holder.imgMenu.setImageBitmap(item.bitmap);
			else
				holder.imgMenu.setImageDrawable(null);
			// ID -1 marks a separator row
			if (item.ID == -1){
				holder.imgMenu.setVisibility(View.GONE);
				holder.imgNext.setVisibility(View.GONE);
				holder.name.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
				holder.layout.setBackgroundColor(Color.TRANSPARENT);
				// These text settings apply even though the name is hidden here; the other branch
				// resets them to white, size 15 and the regular font.
				holder.name.setTextColor(Color.parseColor("#62bbb9"));
				holder.name.setTextSize(19);
				holder.name.setTypeface(BaseActivity.fontBold);
			}else
			{
				// Restores everything the separator branch changed, since this view may have shown
				// a separator before.
				holder.imgMenu.setVisibility(View.VISIBLE);
				holder.imgNext.setVisibility(View.VISIBLE);
				holder.name.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
				holder.layout.setBackgroundColor(Color.TRANSPARENT);
				holder.name.setTextColor(Color.parseColor("#ffffff"));
				holder.name.setTextSize(15);
				holder.name.setTypeface(BaseActivity.font);
			}	
		}
		// Separator rows drop the listeners that a recycled view kept from its previous entry.
		if(item.ID != -1)
		{
			// New listeners capture this bind's item and position.
			holder.imgMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					listener.OnClickItem(item, position);
				}
			});
			holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.OnClickItem(item, position);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.OnClickItem(item, position);
				}
			});
		}
		else
		{
			holder.imgMenu.setOnClickListener(null);
			holder.name.setOnClickListener(null);
			convertView.setOnClickListener(null);
		}
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Uses the entry's own ID rather than its position.
		return getItem(position).ID;
	}

	@Override
	public boolean hasStableIds() {
		// Pairs with getItemId: ids come from the entries, not from their positions.
		return true;
	}

	private static class ViewHolder {
		TextView name;
		ImageView imgMenu;
		ImageView imgNext;
		RelativeLayout layout;
		View line;

	}

}
