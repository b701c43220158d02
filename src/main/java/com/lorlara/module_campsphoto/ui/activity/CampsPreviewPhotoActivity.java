/*
 * Shows an album's photos full-size in a pager with a check box on each page, starting at the
 * tapped index, and hands the checked set back when the screen closes. The caller passes only
 * photo ids, which are kept in selectedIds. The photo list itself is read from DragPhotoCache's
 * current album, so the index and the ids must refer to that album. finish turns the ids back into
 * photo objects and posts them as a CampsPhotoCheckEvent.
 */
package com.lorlara.module_campsphoto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.bean.AlbumBean;
import com.lorlara.module_campsphoto.bean.event.CampsPhotoCheckEvent;
import com.lorlara.module_campsphoto.ui.adapter.PhotoViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择模式下的大图预览：左右滑动查看相册照片，勾选或取消勾选，返回时把所选照片交回相册页。
 */
public class CampsPreviewPhotoActivity extends BaseActivity {

    private final List<AlbumBean.PhotoListBean> photos = new ArrayList<>();
    private final List<String> selectedIds = new ArrayList<>();
    /**
     * Index of the page on screen. The check box listener reads it, so the page listener must keep
     * it current.
     */
    private int current;

    public static Intent newIntent(Context context, int position, List<AlbumBean.PhotoListBean> selected) {
        ArrayList<String> ids = new ArrayList<>();
        for (AlbumBean.PhotoListBean photo : selected) {
            ids.add(photo.getPhotoId());
        }
        return new Intent(context, CampsPreviewPhotoActivity.class).putExtra("position", position)
                .putStringArrayListExtra("selected_ids", ids);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.campsphoto_activity_camps_preview_photo;
    }

    @Override
    protected void initView2() {
        photos.addAll(DragPhotoCache.getCurrentAlbum().getPhotoList());
        selectedIds.addAll(getIntent().getStringArrayListExtra("selected_ids"));
        current = getIntent().getIntExtra("position", 0);
        List<String> sources = new ArrayList<>();
        for (AlbumBean.PhotoListBean photo : photos) {
            sources.add(photo.getFreePath());
        }
        ViewPager pager = findViewById(R.id.photoViewpager);
        TextView count = findViewById(R.id.tv_select_count);
        CheckBox select = findViewById(R.id.cb_preview_select);
        pager.setAdapter(new PhotoViewAdapter(this, sources));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                // The counter is 1-based: page index 2 of 5 photos shows 3/5.
                count.setText((position + 1) + "/" + photos.size());
                select.setChecked(selectedIds.contains(photos.get(position).getPhotoId()));
            }
        });
        pager.setCurrentItem(current);
        // Counter and box are set directly because opening at index 0 selects no new page, so
        // onPageSelected does not fire for it.
        count.setText((current + 1) + "/" + photos.size());
        select.setChecked(selectedIds.contains(photos.get(current).getPhotoId()));
        select.setOnClickListener(v -> {
            String id = photos.get(current).getPhotoId();
            // By the time the click listener runs, the box has already toggled, so isChecked is
            // the new state. The contains test keeps an id from being added twice.
            if (select.isChecked() && !selectedIds.contains(id)) {
                selectedIds.add(id);
            } else if (!select.isChecked()) {
                selectedIds.remove(id);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        // Built by walking the album list, so the result follows album order, not the order the
        // boxes were ticked. It is posted on every finish, even when nothing changed.
        List<AlbumBean.PhotoListBean> selected = new ArrayList<>();
        for (AlbumBean.PhotoListBean photo : photos) {
            if (selectedIds.contains(photo.getPhotoId())) {
                selected.add(photo);
            }
        }
        EventBus.getDefault().post(new CampsPhotoCheckEvent(selected));
        super.finish();
    }
}
