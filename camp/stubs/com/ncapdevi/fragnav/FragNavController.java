// Stand-in for FragNav (not served): one root fragment per tab in a container; switching shows one and hides the others.
package com.ncapdevi.fragnav;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragNavController {
    private final FragmentManager manager;
    private final int containerId;
    private final List<Fragment> roots;
    /**
     * Starts at -1, so the first switchTab always runs.
     */
    private int current = -1;

    public FragNavController(FragmentManager manager, int containerId, List<Fragment> roots) {
        this.manager = manager;
        this.containerId = containerId;
        this.roots = roots;
    }

    public void switchTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction t = manager.beginTransaction();
        for (int i = 0; i < roots.size(); i++) {
            Fragment f = roots.get(i);
            if (i == index) {
                if (f.isAdded()) {
                    t.show(f);
                } else {
                    // A tab is added on its first visit, tagged by index such as "tab2"; later
                    // visits only show it.
                    t.add(containerId, f, "tab" + i);
                }
            } else if (f.isAdded()) {
                t.hide(f);
            }
        }
        // Committing allowing state loss works after state is saved, but the change can be lost on
        // restore.
        t.commitAllowingStateLoss();
        // Runs the transaction now, so isAdded is already true at the next switch.
        manager.executePendingTransactions();
        // Stored even when the index matches no tab; all added tabs are then hidden.
        current = index;
    }

    public int getCurrentStackIndex() {
        return current;
    }

    /** Pops what was pushed over the current tab's root; tabs here hold only their root. */
    public void clearStack() {
    }
}
