/*
 * Feeds a dialog list whose rows are the platform's select_dialog_item TextViews; each row's
 * string is parsed as HTML and given its icon as a left drawable.
 */
package com.beltatia.news;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** List adapter for AlertDialog.Builder.setAdapter: item i shows HTML text items[i] with icon icons[i]. */
public class ArrayAdapterWithIcon extends ArrayAdapter<String> {
	/**
	 * Drawable resource ids indexed by row position; the array must be at least as long as items,
	 * or getView throws for the extra rows.
	 */
	private final Integer[] icons;

	public ArrayAdapterWithIcon(Context context, String[] items, Integer[] icons) {
		super(context, android.R.layout.select_dialog_item, items);
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(Html.fromHtml(getItem(position)));
		// Only the left slot gets a drawable; the zeros leave the other three empty, and the
		// padding of 16 is in raw pixels.
		view.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		view.setCompoundDrawablePadding(16);
		return view;
	}
}
