package com.belretra.wheel;

/**
 * Interface for providing text data to {@link WheelView}.
 */
public interface WheelAdapter {

	/**
	 * Get count of items
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Get an item text
	 * 
	 * @param index
	 *            the item index
	 * @return the item text
	 */
	public String getItem(int index);

	/**
	 * Get maximum length of item text
	 * 
	 * @return the maximum length of text
	 */
	public int getMaximumLength();
}
