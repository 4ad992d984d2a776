// Replacement for ConvenientBanner's OnItemClickListener: written from this app's callers.
package com.bigkoo.convenientbanner.listener;

/**
 * Told which data item's page was tapped: position is the index in the list given to setPages.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
