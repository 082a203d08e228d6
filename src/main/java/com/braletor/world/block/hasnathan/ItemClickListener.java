/*
 * Callback that receives only the clicked item's position as an int.
 */
package com.braletor.world.block.hasnathan;

/**
 * Told which item of a list was clicked.
 */
public interface ItemClickListener {

    void onItemClick(int position);
}
