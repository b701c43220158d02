/*
 * Shows a feed of moments as a multi-type list. getItemType maps each entry's type field to a view
 * type, and six item providers render the rows. Each provider is built with a reference to this
 * adapter. The adapter wires listeners by pushing the item-action and expand-state listeners into
 * every registered provider, and it forwards playback release to the video provider. Child click
 * ids for edit, visibility range, like, comment and share are registered once in the constructor.
 * Implementing LoadMoreModule turns on the library's load-more support for this list.
 */
package com.lorlara.module_moment.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.result.MomentListResult;
import com.lorlara.module_moment.ui.adapter.video.MomentFileProvider;
import com.lorlara.module_moment.ui.adapter.video.MomentImageProvider;
import com.lorlara.module_moment.ui.adapter.video.MomentItemProvider;
import com.lorlara.module_moment.ui.adapter.video.MomentLinkProvider;
import com.lorlara.module_moment.ui.adapter.video.MomentOtherProvider;
import com.lorlara.module_moment.ui.adapter.video.MomentTextProvider;
import com.lorlara.module_moment.ui.adapter.video.MomentVideoProvider;

import java.util.List;

public class MomentAdapter extends BaseProviderMultiAdapter<MomentListResult.ListBean> implements LoadMoreModule {

    /**
     * Receives a row position plus a comment index from the providers it is handed to through
     * setItemActionListener.
     */
    public interface OnItemActionListener {
        //点击事件
        void onCommentClick(int position, int commentIndex);

    }

    /**
     * Receives expand or collapse changes of a row's text, together with the TextView involved, so
     * the caller can act on that view.
     */
    public interface OnPlayStateListener {
        void onExpandStateChanged(int position, TextView textView, boolean isExpanded);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stored here and read back through isEditMode. setEditMode does not notify any rows, so
     * callers must refresh the list themselves if rows should redraw.
     */
    private boolean editMode = false;

    public MomentAdapter(@Nullable List<MomentListResult.ListBean> data) {
        super(data);
        // Only the views registered here have their clicks reported through the base adapter's
        // child-click listener.
        addChildClickViewIds(R.id.iv_edit,
                R.id.iv_visible_range,
                R.id.ln_like,
                R.id.ln_comment,
                R.id.ln_share);
        // Registration order does not decide dispatch. The casts in the methods below expect the
        // text, image, video, link, file and other providers under view types 1 to 6, in that
        // order.
        addItemProvider(new MomentTextProvider(this));
        addItemProvider(new MomentImageProvider(this));
        addItemProvider(new MomentVideoProvider(this));
        addItemProvider(new MomentLinkProvider(this));
        addItemProvider(new MomentFileProvider(this));
        addItemProvider(new MomentOtherProvider(this));
    }

    @Override
    protected int getItemType(List<? extends MomentListResult.ListBean> data, int position) {
        MomentListResult.ListBean entity = data.get(position);
        // Types 1 to 6 map to the same view type. Any other value, such as 0 or 7, falls back to
        // 1, so unknown entries still get a provider instead of none.
        if (entity.getType() == 1) {
            return 1;
        } else if (entity.getType() == 2) {
            return 2;
        } else if (entity.getType() == 3) {
            return 3;
        } else if (entity.getType() == 4) {
            return 4;
        } else if (entity.getType() == 5) {
            return 5;
        } else if (entity.getType() == 6) {
            return 6;
        } else {
            return 1;
        }
    }

    public void releaseVideo() {
        // Looked up by view type 3. The null check covers the case where nothing is registered
        // under that type.
        MomentVideoProvider videoProvider = (MomentVideoProvider) getItemProvider(3);
        if (null != videoProvider) {
            videoProvider.stopPlayback();
        }
    }

    //set点击事件
    public void setItemActionListener(OnItemActionListener listener) {
        // Each lookup is cast to its concrete provider, so a different provider under that type
        // would throw ClassCastException. Every non-null provider then receives the same listener
        // instance.
        MomentItemProvider textProvider = (MomentTextProvider) getItemProvider(1);
        MomentItemProvider imgProvider = (MomentImageProvider) getItemProvider(2);
        MomentItemProvider videoProvider = (MomentVideoProvider) getItemProvider(3);
        MomentItemProvider linkProvider = (MomentLinkProvider) getItemProvider(4);
        MomentItemProvider fileProvider = (MomentFileProvider) getItemProvider(5);
        MomentItemProvider otherProvider = (MomentOtherProvider) getItemProvider(6);
        if (null != textProvider) {
            textProvider.setItemActionListener(listener);
        }
        if (null != imgProvider) {
            imgProvider.setItemActionListener(listener);
        }
        if (null != linkProvider) {
            linkProvider.setItemActionListener(listener);
        }
        if (null != videoProvider) {
            videoProvider.setItemActionListener(listener);
        }
        if (null != fileProvider) {
            fileProvider.setItemActionListener(listener);
        }
        if (null != otherProvider) {
            otherProvider.setItemActionListener(listener);
        }
    }

    /**
     * Uses the same fan-out as setItemActionListener, so every registered provider reports expand
     * changes to this one listener.
     */
    public void setPlayStateListener(OnPlayStateListener listener) {
        MomentItemProvider textProvider = (MomentTextProvider) getItemProvider(1);
        MomentItemProvider imgProvider = (MomentImageProvider) getItemProvider(2);
        MomentItemProvider videoProvider = (MomentVideoProvider) getItemProvider(3);
        MomentItemProvider linkProvider = (MomentLinkProvider) getItemProvider(4);
        MomentItemProvider fileProvider = (MomentFileProvider) getItemProvider(5);
        MomentItemProvider otherProvider = (MomentOtherProvider) getItemProvider(6);
        if (null != textProvider) {
            textProvider.setPlayStateListener(listener);
        }
        if (null != imgProvider) {
            imgProvider.setPlayStateListener(listener);
        }
        if (null != linkProvider) {
            linkProvider.setPlayStateListener(listener);
        }
        if (null != videoProvider) {
            videoProvider.setPlayStateListener(listener);
        }
        if (null != fileProvider) {
            fileProvider.setPlayStateListener(listener);
        }
        if (null != otherProvider) {
            otherProvider.setPlayStateListener(listener);
        }
    }

    //setEditMode
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void onDestroy() {

    }
}
