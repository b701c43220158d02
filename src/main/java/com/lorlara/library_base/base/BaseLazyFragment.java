/*
 * Tracks whether a fragment is really visible by combining its hidden state, its user-visible
 * hint, pause and resume, and the visibility of a parent fragment, and turns changes into
 * onLazyLoad, onVisible and onInvisible callbacks. Every path funnels into setVisibleState, which
 * ignores repeats and refuses to show while the parent is invisible. It also passes each change
 * down to child BaseLazyFragments that are not hidden and have the hint set. onLazyLoad fires once
 * per created view, the first time that view becomes visible.
 */
package com.lorlara.library_base.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Fragment 父类
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * Reset in onDestroyView so a recreated view gets onLazyLoad again.
     */
    private boolean firstLoad = true;
    /**
     * Gates setUserVisibleHint, which can arrive before the view exists; set in onActivityCreated
     * and cleared in onDestroyView.
     */
    private boolean viewCreated = false;

    public boolean visible = false;

    public void onLazyLoad() {}

    public void onVisible() {}

    public void onInvisible() {}

    private void setVisibleState(boolean visible) {
        // A child cannot become visible while its parent is invisible; hiding is always allowed.
        if (visible && isParentInvisible()) {
            return;
        }
        // Repeated calls with the same state do nothing, so overlapping triggers such as resume
        // plus a hint fire each callback once.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;

        // A child's onVisible runs after its parent's, and its onInvisible runs before its
        // parent's.
        if (visible) {
            if (firstLoad) {
                firstLoad = false;
                onLazyLoad();
            }
            onVisible();
            dispatchVisibilityToChildren(true);
        } else {
            dispatchVisibilityToChildren(false);
            onInvisible();
        }
    }

    private void dispatchVisibilityToChildren(boolean isVisible) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }

        for (Fragment child : fragments) {
            if (child instanceof BaseLazyFragment
                    && !child.isHidden() && child.getUserVisibleHint()) {
                ((BaseLazyFragment) child).setVisibleState(isVisible);
            }
        }

    }

    /**
     * A parent fragment, when present, must be a BaseLazyFragment or the cast throws; with no
     * parent this returns false.
     */
    private boolean isParentInvisible() {
        BaseLazyFragment fragment = (BaseLazyFragment) getParentFragment();
        return fragment != null && !fragment.checkVisible();
    }

    private boolean checkVisible() {
        return visible;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;

        // First point where the view exists, so the initial visibility is decided here from the
        // hidden flag and the stored hint.
        if (!isHidden() && getUserVisibleHint()) {
            setVisibleState(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        firstLoad = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setVisibleState(false);
        } else {
            setVisibleState(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the hide on pause only for a fragment that is currently visible and has the hint
        // set.
        if (visible && getUserVisibleHint()) {
            setVisibleState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * onResume 在 setUserVisibleHint() 的前面
         * 所以firstLoad false的时候才可以通过此方法来setVisibleState(true)
         * 在第一次加载时 setUserVisibleHint会代为处理
         */
        if (!firstLoad && !isHidden() && !visible && getUserVisibleHint()) {
            setVisibleState(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only stored by the superclass; onActivityCreated
        // reads it later.
        if (viewCreated) {
            if (isVisibleToUser && !visible) {
                setVisibleState(true);
            } else if (!isVisibleToUser && visible) {
                setVisibleState(false);
            }

        }
    }

}
