// Stand-in for ConvenientBanner (not served): page click.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /**
     * Receives the index of the clicked banner page.
     */
    void onItemClick(int position);
}
