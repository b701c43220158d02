// Stand-in for MagicIndicator (not served): a row of tab titles from an adapter with an indicator under them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds its whole view tree from the adapter whenever the adapter is set or reports a change,
 * or when the navigator is attached. The selected index is kept across rebuilds and applied again
 * at the end of each build.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    /**
     * When true, titles share the width equally; when false, each title keeps its own width.
     */
    private boolean adjustMode;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // Registers a rebuild as the adapter's observer, so notifyDataSetChanged redraws this
        // navigator.
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                build();
            }
        });
        build();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void onAttachToMagicIndicator() {
        build();
    }

    private void build() {
        removeAllViews();
        titles.clear();
        if (adapter == null) {
            // With no adapter the navigator stays empty, so titles is empty and indicator keeps
            // its previous value.
            return;
        }
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView t = adapter.getTitleView(getContext(), i);
            titles.add(t);
            // In adjust mode, zero width with weight 1 spreads the titles evenly across the row.
            row.addView((View) t, adjustMode ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(row);
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            // An indicator that is not a View still gets page callbacks but is not added to the
            // view tree.
            addView((View) indicator);
        }
        // Applies the kept selection to the new title views and indicator.
        onPageSelected(selected);
    }

    public void onPageSelected(int position) {
        selected = position;
        // Every title gets onSelected or onDeselected with its index and the title count. A
        // position outside the range deselects them all.
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected(i, titles.size());
            } else {
                titles.get(i).onDeselected(i, titles.size());
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }
}
