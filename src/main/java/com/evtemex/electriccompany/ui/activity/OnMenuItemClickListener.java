package com.evtemex.electriccompany.ui.activity;

/**
 * Receives the clicked side menu position, which matches the *_SIDE_MENU_INDEX constants.
 */
public interface OnMenuItemClickListener {

	/**
	 * Called when a side menu item is clicked
	 * @param itemIndex item Index
	 */
	void onMenuClickedPosition(int itemIndex);

}
