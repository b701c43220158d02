/*
 * Binds a sectioned photo grid whose look depends on a mode, a multi-selection, per-photo download
 * tasks and per-photo downloaded-quality records. The constructor restores both download stores
 * through `DragPhotoCache` and forces every restored task into state 2. The owning screen changes
 * the mode, adds or removes tasks through the `downloadingMap` accessors, and records finished
 * downloads with `markDownloadState`, which writes storage and the in-memory mirror together.
 * `convert` reads all of this state on each bind. The task map is only written back when
 * `saveDownloadingMap` is called.
 */
package com.lorlara.module_campsphoto.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.bean.AlbumBean;
import com.lorlara.module_campsphoto.bean.PhotoHasDownloadBean;
import com.lorlara.module_campsphoto.ui.activity.CampImgsActivity;
import com.lorlara.module_campsphoto.ui.activity.DragPhotoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo grid with section headers. MODE_BROWSE and MODE_DOWNLOADING hide the checkbox,
 * MODE_SELECT shows it for multi-select, and MODE_SELECT_LOCK shows lock markers for selected and
 * unselected photos. Download overlays appear only in modes other than MODE_BROWSE, MODE_SELECT
 * and MODE_SELECT_LOCK.
 */
public class CampImgsBuyAdapter extends BaseSectionQuickAdapter<AlbumBean.PhotoListBean, BaseViewHolder> implements LoadMoreModule {


    /**
     * `selectedPhotos` and `selectedIds` are kept in parallel by the checkbox listener and
     * `setSelectedPhotos`; `convert` tests membership by id.
     */
    private List<AlbumBean.PhotoListBean> selectedPhotos = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    private int mode = CampImgsActivity.MODE_BROWSE;
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * In-memory mirror of the persisted downloaded list, keyed by photo id, so binds do not parse
     * storage.
     */
    private Map<String,PhotoHasDownloadBean> downloadedPhotos = new HashMap<>();
    /**
     * Keyed by photo id. In `convert`, state 1 shows progress, 2 shows the pause marker and 3
     * shows the wait marker.
     */
    private Map<String,DownloadTask> downloadingMap = new HashMap<>();
    /**
     * Storage key used both to load in the constructor and to save in `saveDownloadingMap`.
     */
    private String downloadingKey="DOWNLOADINGIMG";
    private SelectionListener changeListener;

    /**
     * If the stored list holds two records with the same id, the later one wins in
     * `downloadedPhotos`.
     */
    public CampImgsBuyAdapter(@Nullable List<AlbumBean.PhotoListBean> data, SelectionListener listener,int mode) {
        super(R.layout.campsphoto_item_camp_img_section, R.layout.campsphoto_item_camp_img, data);
        changeListener = listener;
        this.mode = mode;
        List<PhotoHasDownloadBean> downloadBeans=DragPhotoCache.loadHasDownloadList();
        for(int i=0;i<downloadBeans.size();i++){
            downloadedPhotos.put(downloadBeans.get(i).getPhotoId(),downloadBeans.get(i));
        }
        downloadingMap=DragPhotoCache.loadDownloadingMap(downloadingKey);
        // restored downloads start out paused
        for(Map.Entry<String,DownloadTask> e:downloadingMap.entrySet()){
            // State 2 makes `convert` show the pause marker for every restored task.
            e.getValue().setState(2);
        }
        // Lets the item-child click listener receive taps on the checkbox and on the pause marker.
        addChildClickViewIds(R.id.cb_item_camp_img, R.id.view_item_camp_img_pause);
    }

    /**
     * Rebinds every item, because checkbox, lock and overlay visibility all depend on the mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection with the given photos and redraws. Duplicates in `photos` are added
     * twice.
     */
    public void setSelectedPhotos(List<AlbumBean.PhotoListBean> photos) {
        selectedPhotos.clear();
        selectedIds.clear();
        for (AlbumBean.PhotoListBean photo : photos) {
            selectedIds.add(photo.getPhotoId());
            selectedPhotos.add(photo);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the caller must call a notify method to refresh the checkboxes.
     */
    public void clearSelection() {
        if (selectedPhotos != null) selectedPhotos.clear();
        if (selectedIds != null) selectedIds.clear();
    }

    /**
     * Like `clearSelection` but also empties `selectedPositions`; it also does not redraw.
     */
    public void clearAllSelection(){
        if(selectedPositions!=null)
            selectedPositions.clear();
        selectedIds.clear();
        selectedPhotos.clear();
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumBean.PhotoListBean item) {
        // Holders are recycled, so lock markers are reset here before MODE_SELECT_LOCK may show one
        // again.
        holder.setVisible(R.id.v_select_lock,false);
        // Holders are recycled, so both lock markers are hidden here before `MODE_SELECT_LOCK` may
        // show one again.
        holder.setVisible(R.id.v_unselect_lock,false);
        // Download overlays appear only in modes outside browse, select and select-lock, such as
        // `MODE_DOWNLOADING`, and only for photos with a task.
        if(mode!=CampImgsActivity.MODE_BROWSE&&mode!=CampImgsActivity.MODE_SELECT&&mode!=CampImgsActivity.MODE_SELECT_LOCK&&downloadingMap.containsKey(item.getPhotoId())){
            // All three overlays are cleared first. A state other than 1, 2 or 3 therefore leaves
            // none visible.
            holder.setVisible(R.id.tv_item_camp_img_progress,false);
            holder.setVisible(R.id.view_item_camp_img_pause,false);
            holder.setVisible(R.id.view_item_camp_img_wait,false);
            int state=downloadingMap.get(item.getPhotoId()).getState();
            switch (state){
                case 1:
                    holder.setVisible(R.id.tv_item_camp_img_progress,true);
                    break;
                case 3:
                    holder.setVisible(R.id.view_item_camp_img_wait,true);
                    break;
                case 2:
                    holder.setVisible(R.id.view_item_camp_img_pause,true);
                    break;
            }
        }else{
            holder.setVisible(R.id.tv_item_camp_img_progress,false);
            holder.setVisible(R.id.view_item_camp_img_pause,false);
            holder.setVisible(R.id.view_item_camp_img_wait,false);
        }
        ImageView imageView=holder.getView(R.id.iv_item_camp_img);
        // `getFreePath` must be non-null. A path starting with "http" is used as is; any other
        // path is prefixed with the configured server base. Both get a query asking for a 300x300
        // center-cropped thumbnail.
        String path=item.getFreePath();
        String url="";
        if(path.startsWith("http")){
            url=path+"?x-oss-process=image/resize,m_mfit,h_300,w_300/crop,w_300,h_300,g_center";
        }else{
            url=com.lorlara.library_base.api.AppConfig.server("https://cdn.campsphoto.example/")+path+"?x-oss-process=image/resize,m_mfit,h_300,w_300/crop,w_300,h_300,g_center";
        }
        ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(),url,imageView,R.drawable.campsphoto_shape_camp_img_placeholder);
        // The switch has no default, so an unlisted mode leaves the checkbox visibility from the
        // recycled holder.
        switch (mode){
            case CampImgsActivity.MODE_BROWSE:
                holder.setVisible(R.id.cb_item_camp_img, false);
                break;
            case CampImgsActivity.MODE_SELECT:
                holder.setVisible(R.id.cb_item_camp_img, true);
                bindCheckBox(holder,item);
                break;
            case CampImgsActivity.MODE_SELECT_LOCK:
                holder.setVisible(R.id.cb_item_camp_img, false);
                // Lock markers show only while something is selected: selected ids get the
                // selected lock, all others the unselected lock.
                if(selectedPhotos!=null&&selectedPhotos.size()>0){
                    if(selectedIds.contains(item.getPhotoId()))
                        holder.setVisible(R.id.v_select_lock,true);
                    else
                        holder.setVisible(R.id.v_unselect_lock,true);
                }
                break;
            case CampImgsActivity.MODE_DOWNLOADING:
                holder.setVisible(R.id.cb_item_camp_img, false);
        }
        // The badge shows whenever any record exists for the photo, whichever quality flags it
        // holds.
        if(downloadedPhotos.containsKey(item.getPhotoId())){
            holder.setVisible(R.id.tv_item_camp_img_has_downloaded,true);
        }else{
            holder.setVisible(R.id.tv_item_camp_img_has_downloaded,false);
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, AlbumBean.PhotoListBean item) {
        helper.setText(R.id.section_img_title, item.getHeader());
    }

    /**
     * The listener is replaced before `setChecked`, so any callback it triggers refers to this
     * photo, not the one the recycled holder showed before. Because the checked state is derived
     * from `selectedIds`, such a callback changes no selection and only reports the count.
     */
    private void bindCheckBox(BaseViewHolder holder, AlbumBean.PhotoListBean photo) {
        CheckBox checkBox = holder.getView(R.id.cb_item_camp_img);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.e("alex_holder_position="+holder.getLayoutPosition());
                if (!isChecked) {
                    // Removes the first photo with a matching id. The `break` stops the for-each
                    // loop right after removal, which would otherwise throw
                    // `ConcurrentModificationException`.
                    for (AlbumBean.PhotoListBean selectedPhoto : selectedPhotos) {
                        if (selectedPhoto.getPhotoId().equals(photo.getPhotoId())) {
                            selectedPhotos.remove(selectedPhoto);
                            break;
                        }
                    }
                    selectedIds.remove(photo.getPhotoId());
                } else {
                    // The contains check prevents duplicate entries when the box is checked again
                    // for an already-selected photo.
                    if (!selectedIds.contains(photo.getPhotoId())) {
                        LogUtils.e("holder.getLayoutPosition()="+holder.getLayoutPosition());
                        selectedPhotos.add(photo);
                        selectedIds.add(photo.getPhotoId());
                    }
                }

                // Reports the new selection count after each change.
                changeListener.isChanged(selectedIds != null ?selectedIds.size() : 0 );
            }
        });

        // With an empty selection every box is unchecked.
        if (selectedIds != null && selectedIds.size() > 0) {
            if (selectedIds.contains(photo.getPhotoId())) {
                LogUtils.e("set_check=true");
                checkBox.setChecked(true);
            } else {
                LogUtils.e("set_check=false");
                checkBox.setChecked(false);
            }
        } else {
            LogUtils.e("set_check=other");
            checkBox.setChecked(false);
        }
    }

    /**
     * Writes to the live map read by `convert`. Nothing is persisted until `saveDownloadingMap`
     * runs, and no redraw happens here.
     */
    public void putDownloading(String photoId,DownloadTask task){
        downloadingMap.put(photoId,task);
    }
    public DownloadTask getDownloading(String photoId){
        return downloadingMap.get(photoId);
    }
    /**
     * Returns the live map, so callers' changes affect what `convert` shows.
     */
    public Map<String,DownloadTask> getDownloadingMap(){
        return downloadingMap;
    }
    public void removeDownloading(String photoId){
        downloadingMap.remove(photoId);
    }

    /**
     * Persists first, then updates the mirror, using the same type codes as
     * `DragPhotoCache.markPhotoDownloaded`. For example, type 1 for a new id stores (id, false,
     * true, false, false) in both places. Out-of-range types change the mirror not at all.
     */
    public void markDownloadState(String photoId,int type){
        DragPhotoCache.markPhotoDownloaded(type,photoId);
        switch (type){
            case 0:
                if(downloadedPhotos.containsKey(photoId)){
                    downloadedPhotos.get(photoId).setFree(true);
                }else{
                    //没有就添加
                    downloadedPhotos.put(photoId,new PhotoHasDownloadBean(photoId,true,false,false,false));
                }
                break;
            case 1:
                if(downloadedPhotos.containsKey(photoId)){
                    downloadedPhotos.get(photoId).setSd(true);
                }else{
                    //没有就添加
                    downloadedPhotos.put(photoId,new PhotoHasDownloadBean(photoId,false,true,false,false));
                }
                break;
            case 2:
                if(downloadedPhotos.containsKey(photoId)){
                    downloadedPhotos.get(photoId).setHd(true);
                }else{
                    //没有就添加
                    downloadedPhotos.put(photoId,new PhotoHasDownloadBean(photoId,false,false,true,false));
                }
                break;
            case 3:
                if(downloadedPhotos.containsKey(photoId)){
                    downloadedPhotos.get(photoId).setFhd(true);
                }else{
                    //没有就添加
                    downloadedPhotos.put(photoId,new PhotoHasDownloadBean(photoId,false,false,false,true));
                }
                break;
        }
    }
    /**
     * Returns false for an unknown photo or a type outside 0..3.
     */
    public boolean hasDownloadState(String photoId,int type){
        if(downloadedPhotos.containsKey(photoId)){
            switch (type){
                case 0:
                    return downloadedPhotos.get(photoId).isFree();
                case 1:
                    return downloadedPhotos.get(photoId).isSd();
                case 2:
                    return downloadedPhotos.get(photoId).isHd();
                case 3:
                    return downloadedPhotos.get(photoId).isFhd();
            }
        }
        return false;
    }

    /**
     * Replaces the stored map under `downloadingKey` with the current in-memory map.
     */
    public void saveDownloadingMap(){
        DragPhotoCache.saveDownloadingMap(downloadingKey,downloadingMap);
    }

    public interface SelectionListener {
        void isChanged(int size);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getSelectedIds(){
        return selectedIds;
    }

    public List<AlbumBean.PhotoListBean> getSelectedPhotos(){return selectedPhotos;}

    /**
     * One download job for a photo. `state` uses the codes drawn in `convert`: 1 running, 2
     * paused, 3 waiting.
     */
    public static class DownloadTask{
        String photoId ;
        int state;
        CampImgsActivity.DownloadTag handler;

        public DownloadTask(String photoId, int state, CampImgsActivity.DownloadTag handler) {
            this.photoId = photoId;
            this.state = state;
            this.handler = handler;
        }

        public CampImgsActivity.DownloadTag getHandler() {
            return handler;
        }

        public int getState() {
            return state;
        }

        public String getPhotoId() {
            return photoId;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
