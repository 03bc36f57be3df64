/*
 * A callback that receives the position of the clicked item.
 */
package com.dralavo.aeropuerto.utils;

public interface ItemClickListener {
    void onPositionClicked(int position);
}
