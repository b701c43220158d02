/*
 * Shows a centered dialog with avatar images in a three-column grid and lets the user tap one to
 * mark it. On confirm, it passes the marked URL to a CloudAvatarCallBack and then dismisses. The
 * Companion packs a JSON array of URLs and the current choice into the arguments Bundle. initData
 * parses these into avatarUrls and selectedAvatar and wires the confirm button. A one-element
 * array, shared by the adapter's binding and click code, remembers which image carries the blue
 * border, so a new selection first clears the old border.
 */
package com.lorlara.module_study_cloudlesson.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.base.BaseDialogFragment;
import com.lorlara.library_base.base.EmptyVM;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.ScreenUtils2;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonSelectAvatarDialogBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SelectAvatarDialog extends BaseDialogFragment<CloudlessonSelectAvatarDialogBinding, EmptyVM> {
    public static final SelectAvatarDialog.Companion Companion = new SelectAvatarDialog.Companion();
    /**
     * Stays null unless setCloudAvatar is called, in which case confirming only dismisses the
     * dialog.
     */
    private SelectAvatarDialog.CloudAvatarCallBack cloudAvatarCallBack;
    /**
     * The adapter keeps this exact list, so replacing it through setAvatarUrls after initListeners
     * leaves the grid showing the old list.
     */
    private List<String> avatarUrls = new ArrayList<>();
    /**
     * An empty value marks nothing. indexOf("") is -1 unless some URL is itself empty, and no
     * adapter position equals -1.
     */
    private String selectedAvatar = "";
    /**
     * Only ever cleared, in clearViews when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private static void onConfirmClick(SelectAvatarDialog dialog, View view) {
        SelectAvatarDialog.CloudAvatarCallBack callBack = dialog.cloudAvatarCallBack;
        if (callBack != null) {
            // The callback gets selectedAvatar, which still holds the argument's initial value if
            // no image was tapped.
            callBack.selectAvatar(dialog.selectedAvatar);
        }
        dialog.dismiss();
    }

    public final List<String> getAvatarUrls() {
        return avatarUrls;
    }

    public final String getSelectedAvatar() {
        return selectedAvatar;
    }

    public final void setAvatarUrls(List<String> avatarUrls) {
        this.avatarUrls = avatarUrls;
    }

    public final void setCloudAvatar(SelectAvatarDialog.CloudAvatarCallBack cloudAvatarCallBack) {
        this.cloudAvatarCallBack = cloudAvatarCallBack;
    }

    public final void setSelectedAvatar(String selectedAvatar) {
        this.selectedAvatar = selectedAvatar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cloudlesson_select_avatar_dialog;
    }

    @Override
    public int getWindowWidth() {
        // The dialog spans the screen width minus 30pt converted to pixels, which leaves a margin
        // on the sides.
        return ScreenUtils2.getScreenWidth(getBaseActivity()) - com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(30.0F);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The URL list arrives as a JSON string; it fills the list the adapter (built in
            // initListeners, which runs first) holds. A null parse result leaves it empty.
            Type type = new StringListTypeToken().getType();
            List<String> urls = GsonUtils.fromJson(arguments.getString("imageUrl", ""), type);
            if (urls != null) {
                avatarUrls.addAll(urls);
            }
            // A missing selectAvatar argument falls back to an empty string, so nothing starts
            // highlighted.
            setSelectedAvatar(arguments.getString("selectAvatar", ""));
        }
        getBinding().tvConfirm.setOnClickListener(view -> onConfirmClick(this, view));
    }

    /**
     * The adapter takes the avatarUrls list itself, which initData fills afterwards.
     */
    @Override
    public void initListeners() {
        // Holds the avatar view that currently shows the selection border.
        final CircleImageView[] previousSelected = new CircleImageView[1];
        int cloudlessonAvatarItem = R.layout.cloudlesson_avatar_item;
        List<String> urls = avatarUrls;
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(cloudlessonAvatarItem, urls) {
            private void onAvatarClick(BaseViewHolder holder, CircleImageView imageView, View view) {
                // The URL is read from the adapter's data at the holder's current position, so it
                // matches the cell that was tapped.
                SelectAvatarDialog.this.setSelectedAvatar(getData().get(holder.getAdapterPosition()));
                CircleImageView previous = previousSelected[0];
                if (previous != null) {
                    // Border color 0 is fully transparent, which hides the previous highlight
                    // before the new one is drawn.
                    previous.setBorderColor(0);
                }
                imageView.setBorderColor(Color.parseColor("#3D7AF8"));
                imageView.setBorderWidth(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(5.0F));
                previousSelected[0] = imageView;
            }

            @Override
            protected void convert(BaseViewHolder holder, String item) {
                CircleImageView view = (CircleImageView) holder.getView(R.id.iv_avatar);
                ImageLoaderManager imageLoader = ImageLoaderManager.getInstance();
                BaseActivity activity = SelectAvatarDialog.this.getBaseActivity();
                String url = ImageUrlUtils.toCdnUrl(item);
                int defaultAvatar = R.mipmap.bg_default_user_avatar;
                imageLoader.loadUrlCirclePlaceholder(activity, url, view, defaultAvatar, defaultAvatar);
                // The preselected URL is highlighted only while no view has been recorded. With
                // URLs [a, b, c] and selection b, position 1 gets the border on its first bind.
                // Later bindings skip this branch because previousSelected[0] is already set.
                if (holder.getAdapterPosition() == SelectAvatarDialog.this.getAvatarUrls().indexOf(SelectAvatarDialog.this.getSelectedAvatar())
                        && previousSelected[0] == null) {
                    view.setBorderColor(Color.parseColor("#3D7AF8"));
                    view.setBorderWidth(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(5.0F));
                    previousSelected[0] = view;
                } else {
                    view.setBorderColor(0);
                }
                // The listener is replaced on every bind, so a recycled view always selects the
                // item it currently shows.
                view.setOnClickListener(clicked -> onAvatarClick(holder, view, clicked));
            }
        };
        RecyclerView recyclerView = getBinding().rvAvatar;
        // Three columns, with 20dp spacing between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3));
        recyclerView.addItemDecoration(new GridSpacesItemDecoration(SizeUtils.dp2px(20.0F)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public int getGravity() {
        // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 plus CENTER_VERTICAL 16), which centers the
        // dialog.
        return 17;
    }

    @Override
    public void initViews() {}

    public static SelectAvatarDialog create(String imageUrl, String selectAvatar) {
        return Companion.newInstance(imageUrl, selectAvatar);
    }

    public interface CloudAvatarCallBack {
        void selectAvatar(String url);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * imageUrl must hold a JSON array of strings, because initData parses it as List<String>.
         * A null selectAvatar becomes an empty string, because Bundle.getString with a default
         * returns that default for a null value.
         */
        public final SelectAvatarDialog newInstance(String imageUrl, String selectAvatar) {
            SelectAvatarDialog dialog = new SelectAvatarDialog();
            Bundle bundle = new Bundle();
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("selectAvatar", selectAvatar);
            dialog.setArguments(bundle);
            return dialog;
        }
    }
}
