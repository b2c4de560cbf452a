/*
 * Builds the data for a chart: a title, copied item lists, colours, text size and pixel
 * dimensions. Any colour or text size left null falls back to a default.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class ChartData extends ChartBase {
	/**
	 * Set in the static block to DEFAULT_PRIMARY_COLOR, so filled areas use the primary colour
	 * unless a foreground is given.
	 */
	public static final int DEFAULT_FILL_COLOR;
	public static final int DEFAULT_GREY_COLOR;
	public static final int DEFAULT_PRIMARY_COLOR;
	public final int backgroundColor;
	public final List items;
	public final List itemsView;
	public final int foregroundColor;
	public final int height;
	public final String title;
	public final int textSize;
	public final int width;

	public ChartData(String title, List items, Integer backgroundColor, Integer foregroundColor, Integer textSize, int width, int height, boolean flag) {
		super();
		this.title = title;
		// items and itemsView are two separate ArrayLists filled with the same elements. Changing
		// one leaves the other, and the caller's list, untouched.
		ArrayList items_ = new ArrayList();
		this.items = items_;
		ArrayList itemsView_ = new ArrayList();
		this.itemsView = itemsView_;
		int i = 0;
		while(i < items.size()) {
			Object item = items.get(i);
			// Each element is cast to ChartItem, so any other element type throws
			// ClassCastException part way through construction.
			this.items.add(((ChartItem)item));
			this.itemsView.add(((ChartItem)item));
			++i;
		}

		int color = backgroundColor == null ? ChartData.DEFAULT_GREY_COLOR : backgroundColor.intValue();
		this.backgroundColor = color;
		color = foregroundColor == null ? ChartData.DEFAULT_FILL_COLOR : foregroundColor.intValue();
		this.foregroundColor = color;
		if(textSize != null) {
			i = textSize.intValue();
		}
		else {
			// Text size defaults to 12 when none is given.
			i = 12;
		}
		this.textSize = i;
		this.width = width;
		this.height = height;
	}

	static {
		// Color.rgb packs the channels with full alpha.
		DEFAULT_PRIMARY_COLOR = Color.rgb(12, 174, 206);
		DEFAULT_GREY_COLOR = Color.rgb(204, 204, 204);
		DEFAULT_FILL_COLOR = DEFAULT_PRIMARY_COLOR;
	}

	public final int getBackgroundColor() {
		return this.backgroundColor;
	}

	public final List getItems() {
		return this.items;
	}

	@Override
	public final List getItemsView() {
		return this.itemsView;
	}

	public final int getForegroundColor() {
		return this.foregroundColor;
	}

	public final int getHeight() {
		return this.height;
	}

	@Override
	public final String getTitle() {
		return this.title;
	}

	public final int getTextSize() {
		return this.textSize;
	}

	public final int getWidth() {
		return this.width;
	}
}
