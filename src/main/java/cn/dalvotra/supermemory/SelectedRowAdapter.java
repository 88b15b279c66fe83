/*
 * The SimpleAdapter of the file and package lists. It colours the row at selectedPosition and
 * clears every other row it hands out, so a row view reused while scrolling does not keep the
 * colour of the row it showed before.
 */
package cn.dalvotra.supermemory;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class SelectedRowAdapter extends SimpleAdapter {
	/** The chosen row, -1 before any. */
	int selectedPosition = -1;
	private final int selectedColor;

	public SelectedRowAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, int selectedColor) {
		super(context, data, resource, from, to);
		this.selectedColor = selectedColor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		v.setBackgroundColor(position == selectedPosition ? selectedColor : Color.TRANSPARENT);
		return v;
	}
}
