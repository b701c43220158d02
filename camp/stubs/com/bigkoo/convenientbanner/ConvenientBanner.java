// Stand-in for ConvenientBanner (not served): a ViewPager of pages made by holders, turning by itself, with page clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * setPages supplies the pages. startTurning arms a self-reposting timer that moves one page
 * forward, and stopTurning cancels it by clearing the interval and the pending post.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private final ViewPager pager;
    /**
     * setPages replaces this list rather than copying it. The adapter reads the field on every
     * call.
     */
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnItemClickListener clickListener;
    private boolean canLoop = true;
    private long interval;
    /**
     * Stops without reposting when the interval is 0 or there are fewer than two pages. At the
     * last page it wraps to 0 when looping; otherwise it stays there but keeps reposting. With 3
     * pages the order is 0, 1, 2, 0.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (interval > 0 && data.size() > 1) {
                int next = pager.getCurrentItem() + 1;
                pager.setCurrentItem(next >= data.size() ? (canLoop ? 0 : data.size() - 1) : next);
                postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Each call installs a new adapter. Every instantiated page gets a fresh holder from the
     * creator.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        creator = holderCreator;
        data = datas;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View page = holder.createView(getContext());
                // The position is the real data index; there are no extra pages for looping.
                holder.UpdateUI(getContext(), position, data.get(position));
                // The click passes the position fixed when the page was made. The listener is read
                // at click time, so it can be set after setPages.
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** The page dots: unselected and selected drawable. */
    public ConvenientBanner setPageIndicator(int[] indicators) {
        return this;
    }

    /**
     * Adds a listener rather than replacing one, so each call registers another.
     */
    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
        return this;
    }

    /**
     * The interval is in milliseconds. Removing the pending post first stops repeated calls from
     * stacking timers. An interval of 0 runs the timer once, and it does not turn the page.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        interval = autoTurningTime;
        removeCallbacks(turn);
        postDelayed(turn, interval);
        return this;
    }

    public void stopTurning() {
        interval = 0;
        removeCallbacks(turn);
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    /**
     * Read on every turn, so it can change while the banner is turning.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }
}
