/*
 * Shows a list of music tracks in a bottom-anchored dialog. Tapping a row previews that track
 * through one lazily created CustomAudioPlayer, and tapping a child view inside a row reports the
 * track as the one to use. The state of each row lives on the HandBookMusicListResult objects in
 * the list passed to the constructor: whether it is selected or paused, and its current and total
 * duration. selectedIndex points at the row whose state is live, and changes made on clicks are
 * followed by notifyItemChanged so the adapter redraws that row. Click listeners are attached in
 * initViews, which onCreate calls after setContentView. Dismissing parks the selected row as
 * paused and releases the player.
 */
package com.lorlara.module_handbook.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.audio.CustomAudioPlayer;
import com.lorlara.module_handbook.api.result.HandBookMusicListResult;
import com.lorlara.module_handbook.ui.adapter.HandBookMusicListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HandBookSelectMusicDialog extends AppCompatDialog {

    private RecyclerView musicList;
    private ImageView closeButton;
    private Context context;
    private HandBookMusicListAdapter adapter;
    /**
     * The constructor replaces this default with the caller's list, and all row state is written
     * onto its elements.
     */
    private List<HandBookMusicListResult> results = new ArrayList<>();
    /**
     * A value of -1 means no row is selected yet; playItem can recover the index from an element
     * whose select flag is already set.
     */
    private int selectedIndex = -1;
    /**
     * Created on first playback and released and nulled on dismiss or stopPlayback, so the next
     * playback builds a new player and registers new listeners.
     */
    private CustomAudioPlayer player = null;
    private MusicSelectListener listener;

    public HandBookSelectMusicDialog(Context context, List<HandBookMusicListResult> results) {
        super(context);
        this.context = context;
        this.results = results;
        initWindow();
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        // Runs from the constructor, before onCreate inflates the layout. Height is fixed at
        // AdaptScreenUtils.pt2Px(475) and the width factor is 1.0.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        lp.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        lp.height = AdaptScreenUtils.pt2Px(475);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        // Touching outside the dialog dismisses it, which runs the dismiss listener and releases
        // the player.
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        musicList = findViewById(R.id.rv_music);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter = new HandBookMusicListAdapter(results);
        musicList.setLayoutManager(new LinearLayoutManager(context));
        musicList.setAdapter(adapter);
        // disable item change animations
        ((SimpleItemAnimator) musicList.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Repeated taps on the same view in quick succession are ignored, so one tap
                // cannot toggle play and pause twice.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                playItem(position);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                if (listener != null) {
                    if (selectedIndex != -1 && selectedIndex != position) {
                        results.get(selectedIndex).setSelect(false);
                        results.get(selectedIndex).setPause(false);
                        results.get(selectedIndex).setCurrentDuration(0);
                        adapter.notifyItemChanged(selectedIndex);
                    }
                    if (player != null) {
                        player.pause();
                    }
                    selectedIndex = position;
                    resetPlaybackState();
                    // This URL is passed on as stored, without ImageUrlUtils.toCdnUrl, unlike the
                    // URL that playItem hands to onMusicClick.
                    String url = results.get(position).getUrl();
                    listener.onMusicUse(url);
                }
            }
        });

        // Parks the selected row first, then releases the player, so reopening the list shows the
        // row paused at zero.
        setOnDismissListener(dialog -> {
            resetPlaybackState();
            if (player != null) {
                player.release();
                player = null;
            }
        });
    }

    private void playItem(int position) {
        // Recovers the selection when the list arrives with a row already flagged select, so
        // tapping that row counts as the same row.
        if (selectedIndex == -1) {
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i).isSelect()) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        String url = ImageUrlUtils.toCdnUrl(results.get(position).getUrl());
        String title = results.get(position).getName();
        boolean isSamePosition = false;
        if (selectedIndex == position) {
            isSamePosition = true;
            // startPlayback pauses the player when it reports status 2 and otherwise plays the URL
            // again.
            startPlayback(true, url);
            boolean isPause = results.get(position).isPause();
            results.get(selectedIndex).setSelect(true);
            // The pause flag is read before being changed. A paused row restarts at progress 0 and
            // shows as playing, while a playing row becomes paused.
            if (isPause) {
                results.get(selectedIndex).setCurrentDuration(0);
                results.get(selectedIndex).setPause(false);
            } else {
                results.get(selectedIndex).setPause(true);
            }
            if (player != null) {
                results.get(selectedIndex).setTotalDuration((int) player.getTotalDuration());
            }
            adapter.notifyItemChanged(position);
        } else {
            // Tapping a different row clears the old row and starts the new one from zero.
            // Example: with selectedIndex 1, tapping row 4 clears row 1, plays row 4 and sets
            // selectedIndex to 4.
            if (selectedIndex != -1) {
                results.get(selectedIndex).setSelect(false);
                results.get(selectedIndex).setPause(false);
                results.get(selectedIndex).setCurrentDuration(0);
                adapter.notifyItemChanged(selectedIndex);
            }

            startPlayback(false, url);
            selectedIndex = position;
            results.get(position).setSelect(true);
            results.get(selectedIndex).setPause(false);
            results.get(selectedIndex).setCurrentDuration(0);
            if (player != null) {
                results.get(selectedIndex).setTotalDuration((int) player.getTotalDuration());
            }
            adapter.notifyItemChanged(selectedIndex);
        }
        // isSamePosition is true only when the tapped row was already the selected one; the URL
        // here is the CDN form.
        if (listener != null) {
            listener.onMusicClick(url, title, isSamePosition);
        }
    }

    /**
     * Leaves the selected row selected, paused and at zero progress. It runs after a use click, on
     * dismiss, and when the player reports status 4.
     */
    private void resetPlaybackState() {
        if (selectedIndex != -1) {
            results.get(selectedIndex).setSelect(true);
            results.get(selectedIndex).setPause(true);
            results.get(selectedIndex).setCurrentDuration(0);
            adapter.notifyItemChanged(selectedIndex);
        }
    }

    private void startPlayback(boolean isSameItem, String url) {
        // The two listeners are registered once per player instance and read selectedIndex at
        // callback time, so they follow later changes of selection.
        if (player == null) {
            player = new CustomAudioPlayer();
            player.setStatusListener(new CustomAudioPlayer.StatusListener() {
                @Override
                public void onStatusChanged(int status) {
                    if (status == 4) {
                        resetPlaybackState();
                    }
                }
            });
            player.setProgressListener(new CustomAudioPlayer.ProgressListener() {
                @Override
                public void onProgress(int progress, int max) {
                    // Writes progress into the model without notifying the adapter.
                    if (selectedIndex != -1) {
                        results.get(selectedIndex).setCurrentDuration(progress);
                        results.get(selectedIndex).setTotalDuration(max);
                    }
                }
            });
        }

        if (!isSameItem) {
            player.play(url);
        } else {
            // status 2: currently playing, so the same item toggles to pause
            if (player.getStatus() != 2) {
                player.play(url);
            } else if (player.getStatus() == 2) {
                player.pause();
            }
        }
    }

    /**
     * Unlike dismiss, this does not reset the row state; the next tap creates a new player.
     */
    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Marks the selected row paused but keeps its current progress, unlike resetPlaybackState. It
     * does nothing when no row is selected.
     */
    public void pauseCurrent() {
        if (selectedIndex != -1) {
            results.get(selectedIndex).setSelect(true);
            results.get(selectedIndex).setPause(true);
            adapter.notifyItemChanged(selectedIndex);
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handbook_dialog_handbook_music_select);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setMusicSelectListener(MusicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onMusicUse receives the stored URL, and onMusicClick receives the CDN form together with the
     * track name.
     */
    public interface MusicSelectListener {
        void onMusicUse(String itemUrl);

        void onMusicClick(String url, String name, boolean isSameItem);
    }
}
