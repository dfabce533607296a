package com.galravio.gzjobs.bigkoo.pickerview.lib;

/**
 * 
 * Array Wheel adapter.
 * 
 */
public class ArrayWheelArrayAdapter<T> implements WheelAdapter {
	
	/** The default items length */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private T items[];
	// length
	private int length;

	/**
	 * Constructor
	 *
	 * @param items
	 *            the items
	 * @param length
	 *            the maximum item length
	 */
	public ArrayWheelArrayAdapter(T items[], int length) {
		// Elements must be non-null; getItem calls toString on them.
		this.items = items;
		this.length = length;
	}

	/**
	 * Constructor
	 *
	 * @param items
	 *            the items
	 */
	public ArrayWheelArrayAdapter(T items[]) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indexes return null instead of throwing.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		// -1 tells the wheel to use its default width.
		return length;
	}
}
