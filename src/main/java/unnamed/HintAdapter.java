/*
 * Supplies list items for a row of text hints, one hint string per position. getView reuses
 * recycled views through a tag-held holder and restyles each on every call, so font, width, text
 * and colour never carry over from an earlier position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvolin.emojikeyboard.Urdukeyboard.R;

import java.util.ArrayList;

public class HintAdapter extends BaseAdapter {
	static class HintItemHolder {
		protected TextView textView;
	}

	ArrayList<String> items;
	int itemWidth;
	int colorIndex;
	Typeface typeface = null;
	Context context = null;
	private LayoutInflater inflater;
	@Override
	public Object getItem(int position) {
		return getHint(position);
	}
	/**
	 * Each item gets a third of the given width, so 900 pixels gives items 300 wide. The font is
	 * loaded once here and shared by every view.
	 */
	public HintAdapter(Context ctx, ArrayList<String> items,
			int colorIndex, int width) {
		this.context = ctx;
		this.items = items;
		this.colorIndex = colorIndex;
		this.itemWidth = width / 3;
		typeface = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/" + KeyboardSettings.fontFileName);

		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


	}

	public int getCount() {
		return items.size();
	}

	public String getHint(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View view, ViewGroup parent) {
		HintItemHolder holder = null;
		// A new view caches its TextView in a holder stored as the view tag; a recycled view reads
		// it back instead of searching again.
		if (view == null) {
			view = inflater.inflate(R.layout.hint_item, null);
			
			holder = new HintItemHolder();
			holder.textView  = view.findViewById(R.id.hint_item);
			holder.textView.setTextSize(KeyboardSettings.hintTextSize);
			view.setTag(holder);
		}else{
			holder = (HintItemHolder) view.getTag(); 
		}
		// Only font mode 0 uses the loaded asset font; any other mode resets to the system
		// default, which a recycled view needs.
		if (KeyboardSettings.fontMode == 0 && typeface != null) {
			holder.textView.setTypeface(typeface);

		} else {
			holder.textView.setTypeface(Typeface.DEFAULT);

		}
		holder.textView.setLayoutParams(new LinearLayout.LayoutParams(
				itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		holder.textView.setText(items.get(position));
		// colorIndex picks the colour string from the shared textColors table, which parseColor
		// turns into a colour int.
		holder.textView.setTextColor(Color.parseColor(KeyboardSettings.textColors[colorIndex]));
		// Fully transparent, clearing any background the recycled view had.
		view.setBackgroundColor(Color.TRANSPARENT);
		return view;
	}
}
