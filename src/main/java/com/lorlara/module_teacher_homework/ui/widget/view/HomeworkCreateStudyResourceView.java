/*
 * Shows a homework's study resources as a stack of rows, one child view per resource bean. It
 * keeps the beans in studyResourceList in the same order as those children. setResources sorts the
 * incoming beans, stores them and inflates rows through addResourceViews, which sends each bean to
 * a picture-book, activity, file or invalid-resource row. Each row's close button removes its view
 * and its bean together, and removeInvalidResources removes both by a shared index, so the list
 * and the children must stay paired. The getters filter the list by type and source for callers,
 * isFull checks the total against 15, and tapping a file row opens a matching viewer through
 * openResource.
 */
package com.lorlara.module_teacher_homework.ui.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.bean.WatchBigImageBean;
import com.lorlara.library_base.bean.WatchVideoBean;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_homework.bean.MusicPlayerBean;
import com.lorlara.module_teacher_homework.create.HomeworkCreateState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 学习资源容器
 * 1.绘本绘本数量，动画游戏数量总和
 * 2.excel，图片，视频，音频，数量总和
 */
public class HomeworkCreateStudyResourceView extends LinearLayout {
    /**
     * Backing list for the rows. After setResources, entry i is the bean for child view i. The
     * close buttons, removeInvalidResources and clearAll each drop a view and its bean together,
     * which keeps that pairing. onDetachedFromWindow clears this list but leaves the child views
     * in place.
     */
    private List<HomeworkResourceBean> studyResourceList = new ArrayList<>();

    public HomeworkCreateStudyResourceView(Context context) {
        super(context);
    }

    public HomeworkCreateStudyResourceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeworkCreateStudyResourceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 判断资源状态（为空时视为有效）
     */
    private boolean isValidResource(HomeworkResourceBean bean) {
        if(bean==null){
            return true;
        }
        // Only status 1 counts as valid; every other status sends the bean to
        // addInvalidResourceView instead of its normal row.
        return bean.getResourceStatus()==1;
    }

    /**
     * 获取学习资源的其他资源数量
     */
    private int getStudyResourceOtherCount() {
        // Rebuilds four filtered lists and adds their sizes, so it walks studyResourceList four
        // times. Types 3 to 6 only count when their source is 2, and invalid beans of those types
        // still count.
        return getStudyResourceImageList().size() + getStudyResourceVideoList().size()
                + getStudyResourceMusicList().size() + getStudyResourceExcelList().size();
    }

    /**
     * Picks the viewer by resourceType: 6 opens a document preview, 5 a full-screen image, 4 a web
     * music player and 3 a video player; any other type does nothing. The caller,
     * addOtherResourceView, passes openUrl already run through ImageUrlUtils.toCdnUrl and
     * resourceName already carrying the file extension.
     */
    private void openResource(HomeworkResourceBean bean, String openUrl, String resourceName) {
        int resourceType = bean.getResourceType();
        switch (resourceType) {
            case 6: {
                //excel预览
                DocPreviewBean docPreviewBean = new DocPreviewBean();
                docPreviewBean.setFileName(resourceName);
                docPreviewBean.setFileUrl(openUrl);
                // The preview is opened with downloading turned off, and the same holds for the
                // video player below.
                docPreviewBean.setCanDownload(false);
                DocPreviewActivity.start(getContext(), docPreviewBean);
                break;
            }
            case 5: {
                //查看大图
                LinkedHashMap<String, Boolean> map = new LinkedHashMap<>();
                // The image viewer gets a one-entry map, so only the tapped image can be browsed;
                // its URL is the key and false is the value.
                map.put(openUrl, false);
                WatchBigImageBean bean1 = new WatchBigImageBean();
                bean1.setCurrentUrl(openUrl);
                bean1.setImageMap(map);
                WatchBigImageActivity.startWithWatchBigImageBean(getContext(), GsonUtils.toJson(bean1));
                break;
            }
            case 4: {
                //音频播放
                List<MusicPlayerBean> musicList = new ArrayList<>();
                for (int i = 0; i < studyResourceList.size(); i++) {
                    if (studyResourceList.get(i).getResourceType() == 4) {
                        MusicPlayerBean musicBean = new MusicPlayerBean();
                        musicBean.setIsCurrentMusic(studyResourceList.get(i).getResourceId().equals(bean.getResourceId()) ? 1 : 0);
                        musicBean.setName(studyResourceList.get(i).getResourceName());
                        // The branch tests the tapped bean's source, not each entry's. If the
                        // tapped bean has source 1, every entry takes getResourceUrl; otherwise
                        // every entry takes its detail's openUrl.
                        if (bean.getSource() == 1) {
                            musicBean.setSrc(studyResourceList.get(i).getResourceUrl());
                        } else {
                            musicBean.setSrc(studyResourceList.get(i).getResourceDetail().getOpenUrl());
                        }
                        musicBean.setId(studyResourceList.get(i).getResourceId());
                        musicList.add(musicBean);
                    }
                }
                String musicListString = GsonUtils.toJson(musicList);
                // The playlist JSON is written to SPUtils under this key before the player page
                // opens, and each tap replaces the value written by the last one.
                SPUtils.getInstance().put("HOMEWORK_SELECTED_COURSE_RESOURCE_MUSIC", musicListString);

                WebViewBean bean1 = new WebViewBean();
                bean1.setCanSeeBigImage(false);
                bean1.setUrl(WebUrls.getMusicPlayerUrl());
                WebViewActivity.start(getContext(), bean1);
                break;
            }
            case 3: {
                //播放视频
                String thumbUrl = bean.getResourceDetail().getCoverUrl();
                WatchVideoBean bean1 = new WatchVideoBean();
                bean1.setCoverUrl(ImageUrlUtils.toCdnUrl(thumbUrl));
                bean1.setVideoUrl(openUrl);
                bean1.setCanDownload(false);
                WatchVideoActivity.start(getContext(), bean1);
                break;
            }
        }
    }

    /**
     * 添加活动资源
     */
    private void addActiveResourceView(HomeworkResourceBean bean) {
        // Invalid beans get the shared invalid row instead, so each bean still adds exactly one
        // child view.
        if (!isValidResource(bean)) {
            addInvalidResourceView(bean);
            return;
        }
        View rl_active_resource = LayoutInflater.from(getContext()).inflate(R.layout.teacher_homework_include_resource_gamebook_simple, this, false);
        addView(rl_active_resource);
        setVisibility(VISIBLE);
        RoundRelativeLayout rl_active_resource_ = rl_active_resource.findViewById(R.id.rl_active_resource);
        ImageView iv_close_active_resource = rl_active_resource.findViewById(R.id.iv_close_active_resource);
        ImageView iv_active_resource_cover = rl_active_resource.findViewById(R.id.iv_active_resource_cover);
        TextView tv_active_resource_title = rl_active_resource.findViewById(R.id.tv_active_resource_title);
        TextView tv_active_resource_courseName = rl_active_resource.findViewById(R.id.tv_active_resource_courseName);
        TextView tv_active_resource_classedOrder = rl_active_resource.findViewById(R.id.tv_active_resource_classedOrder);
        // The close button is hidden in edit mode. The mode is read once when the row is built, so
        // a later mode change does not update rows already shown.
        iv_close_active_resource.setVisibility(HomeworkCreateState.getInstance().isEditMode() ? GONE : VISIBLE);

        //加载封面
        HomeworkResourceBean.ResourceDetailBean resourceDetail = bean.getResourceDetail();
        // The cover is loaded from the detail's coverUrl with a corner radius of 16, after CDN
        // conversion.
        ImageLoaderManager.getInstance().loadUrlRounded(getContext(), ImageUrlUtils.toCdnUrl(resourceDetail.getCoverUrl()), iv_active_resource_cover, 16);
        tv_active_resource_title.setText(bean.getResourceName());
        tv_active_resource_courseName.setText(bean.getResourceDetail().getCourseName() + ":" + bean.getResourceDetail().getLevelName());
        // The second line depends on associateType. Types 3 and 4 leave it blank, 2 shows
        // "chapterSort:chapterName", and any other value shows "classPlan:lessonTitle". For
        // example, type 2 with chapterSort 3 and chapterName "Colors" shows "3:Colors".
        if(resourceDetail.getAssociateType()==4||resourceDetail.getAssociateType()==3) {
            tv_active_resource_classedOrder.setText("");
        }else{
            if(resourceDetail.getAssociateType()==2) {
                tv_active_resource_classedOrder.setText(resourceDetail.getChapterSort() + ":" + resourceDetail.getChapterName());
            }else {
                tv_active_resource_classedOrder.setText(resourceDetail.getClassPlan() + ":" + resourceDetail.getLessonTitle());
            }
        }

        //移除
        iv_close_active_resource.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view and the bean go together, so the index pairing holds.
                // List.remove(Object) drops the first element equal to bean.
                removeView(rl_active_resource);
                studyResourceList.remove(bean);
            }
        });
    }

    /**
     * 添加无效资源
     */
    private void addInvalidResourceView(HomeworkResourceBean bean) {
        // Reuses the picture-book row layout but shows a fixed invalid icon and a fixed string;
        // the bean's own name and type are not shown.
        View rl_universal_resource = LayoutInflater.from(getContext()).inflate(R.layout.teacher_homework_include_resource_picturebook, this, false);
        rl_universal_resource.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        addView(rl_universal_resource);
        ImageView iv_picturebook_cover = (ImageView) rl_universal_resource.findViewById(R.id.iv_picturebook_cover);
        TextView tv_picturebook_title = (TextView) rl_universal_resource.findViewById(R.id.tv_picturebook_title);
        ImageView iv_close_picturebook = (ImageView) rl_universal_resource.findViewById(R.id.iv_close_picturebook);
        iv_picturebook_cover.setBackgroundResource(R.mipmap.ic_homework_resource_invalid);
        tv_picturebook_title.setText(getContext().getString(R.string.homework_invalid_resource));
        iv_close_picturebook.setVisibility(HomeworkCreateState.getInstance().isEditMode() ? GONE : VISIBLE);
        iv_close_picturebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(rl_universal_resource);
                // Same paired removal as the other rows, so removeInvalidResources can still index
                // views by list position.
                studyResourceList.remove(bean);
            }
        });
    }

    /**
     * 添加其他资源
     */
    private void addOtherResourceView(HomeworkResourceBean bean) {
        if (!isValidResource(bean)) {
            addInvalidResourceView(bean);
            return;
        }
        // The file row is used for resource types 3 to 6 and for any type that addResourceViews
        // does not route elsewhere.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.teacher_homework_include_resource_other, this, false);
        addView(view);
        setVisibility(VISIBLE);

        RoundRelativeLayout rl_container = (RoundRelativeLayout) view.findViewById(R.id.rl_container);
        ImageView iv_delete_other_resource = (ImageView) view.findViewById(R.id.iv_delete_other_resource);
        ImageView iv_other_resource_cover = (ImageView) view.findViewById(R.id.iv_other_resource_cover);
        TextView tv_other_resource_title = (TextView) view.findViewById(R.id.tv_other_resource_title);
        ImageView iv_video_play = (ImageView) view.findViewById(R.id.iv_video_play);
        iv_delete_other_resource.setVisibility(HomeworkCreateState.getInstance().isEditMode() ? GONE : VISIBLE);
        rl_container.setShadowElevation(0);
        rl_container.setBackgroundColor(getResources().getColor(R.color.gray_FFF5F5F5));

        //加载名称
        String suffix = FileUtils.getFileExtension(bean.getResourceDetail().getOpenUrl());
        String name = bean.getResourceName();
        String resourceName = name;
        if (!TextUtils.isEmpty(suffix)) {
            resourceName = name + "." + suffix;
        }
        tv_other_resource_title.setText(resourceName);

        //加载图片
        String openUrl = ImageUrlUtils.toCdnUrl(bean.getResourceDetail().getOpenUrl());
        // The cover depends on the type: 6 and 4 get fixed icons, 5 loads the image itself, and 3
        // shows the play icon over the dimmed video cover with a default background. Any other
        // type leaves the cover empty.
        switch (bean.getResourceType()) {
            case 6: {
                iv_other_resource_cover.setBackgroundResource(R.mipmap.ic_homework_resurce_excel);
                break;
            }
            case 5: {
                ImageLoaderManager.getInstance().loadUrlRoundedPlaceholder(getContext(), openUrl, iv_other_resource_cover, 12, R.mipmap.bg_default_image_horizontal);
                break;
            }
            case 4: {
                iv_other_resource_cover.setBackgroundResource(R.mipmap.ic_homework_resurce_music);
                break;
            }
            case 3: {
                iv_video_play.setVisibility(VISIBLE);
                iv_other_resource_cover.setBackgroundResource(R.mipmap.bg_default_image_horizontal);
                String thumbUrl = ImageUrlUtils.toCdnUrl(bean.getResourceDetail().getCoverUrl());
                ImageLoaderManager.getInstance().loadUrlRoundedPlaceholder(getContext(), thumbUrl, iv_other_resource_cover, 12, R.mipmap.bg_default_image_horizontal);
                ImageLoaderManager.getInstance().setDimOverlay(iv_other_resource_cover);
                break;
            }
        }

        //移除
        iv_delete_other_resource.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(view);
                studyResourceList.remove(bean);
            }
        });

        //查看资源
        String resourceName1 = resourceName;
        view.setOnClickListener(v -> {
            // Taps for which ClickUtils.isFastClick returns true are dropped and open nothing.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            openResource(bean, openUrl, resourceName1);
        });
    }

    /**
     * 添加绘本资源
     */
    private void addPictureBookView(HomeworkResourceBean bean) {
        // Same validity check as the other rows; an invalid picture book shows the invalid row.
        if (!isValidResource(bean)) {
            addInvalidResourceView(bean);
            return;
        }
        View rl_universal_resource = LayoutInflater.from(getContext()).inflate(R.layout.teacher_homework_include_resource_picturebook, this, false);
        addView(rl_universal_resource);
        setVisibility(VISIBLE);
        rl_universal_resource.setVisibility(VISIBLE);
        RoundRelativeLayout rl_universal_resource_ = (RoundRelativeLayout) rl_universal_resource.findViewById(R.id.rl_universal_resource);
        ImageView iv_picturebook_cover = (ImageView) rl_universal_resource.findViewById(R.id.iv_picturebook_cover);
        TextView tv_picturebook_title = (TextView) rl_universal_resource.findViewById(R.id.tv_picturebook_title);
        ImageView iv_close_picturebook = (ImageView) rl_universal_resource.findViewById(R.id.iv_close_picturebook);
        TextView tv_resource_finish_text = (TextView) rl_universal_resource.findViewById(R.id.tv_resource_finish_text);

        iv_close_picturebook.setVisibility(HomeworkCreateState.getInstance().isEditMode() ? GONE : VISIBLE);
        // Picture books always show a fixed icon rather than a loaded cover. The completion text
        // is hidden, and only the name is shown.
        iv_picturebook_cover.setBackgroundResource(R.mipmap.ic_homework_picturebook);
        tv_picturebook_title.setText(bean.getResourceName());
        tv_resource_finish_text.setVisibility(GONE);
        rl_universal_resource_.setShadowElevation(0);
        rl_universal_resource_.setBackgroundColor(getResources().getColor(R.color.gray_FFF5F5F5));
        // The close button removes the view and the bean together, like the other rows.
        iv_close_picturebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(rl_universal_resource);
                studyResourceList.remove(bean);
            }
        });
    }

    /**
     * 按类型添加资源视图
     */
    private void addResourceViews(List<HomeworkResourceBean> data) {
        // Rows are added in the order of data, so setResources passes the already sorted list.
        for (int i = 0; i < data.size(); i++) {
            // Routing: type 1 with subtype 1 goes to the picture-book row. Type 1 with subtype 2,
            // or any type 2, goes to the activity row. Everything else, including type 1 with
            // another subtype, goes to the file row.
            HomeworkResourceBean bean = data.get(i);
            int resourceType = bean.getResourceType();
            // Reads getResourceDetail() for every entry, even invalid ones, so each bean must
            // carry a non-null detail. Every entry gets one view, so the view and list indexes stay
            // paired.
            int resourceSubtype = bean.getResourceDetail().getResourceSubtype();

            //绘本
            if (resourceType == 1 && resourceSubtype == 1) {
                addPictureBookView(bean);
            }

            //活动资源（动画,绘本，游戏）
            else if ((resourceType == 1 && resourceSubtype == 2) ||
                    resourceType == 2) {
                addActiveResourceView(bean);
            }

            //支持的其他(视频，图片，音频，excel)，其余类型也显示为这一行
            else {
                addOtherResourceView(bean);
            }
        }
    }

    /**
     * 对资源进行排序
     */
    private void sortResources(List<HomeworkResourceBean> data) {
        // Writes a sortIndex into each bean's detail, then sorts data in place by that key, lowest
        // first. Invalid beans (status not 1) get 5 whatever their type. Valid beans get 1 for
        // type 3, 2 for type 5, 3 for type 4 and 4 for type 6. Valid beans of any other type, such
        // as 1 or 2, keep whatever sortIndex their detail already holds.
        for (int i = 0; i < data.size(); i++) {
            HomeworkResourceBean bean = data.get(i);
            int resourceType = bean.getResourceType();

            //排序：视频-1 图片-2 音频-3 excel-4 无效资源-5
            if(bean.getResourceStatus()!=1){
                bean.getResourceDetail().setSortIndex(5);
            }
            else {
                switch (resourceType) {
                    case 3: {
                        bean.getResourceDetail().setSortIndex(1);
                        break;
                    }
                    case 5: {
                        bean.getResourceDetail().setSortIndex(2);
                        break;
                    }
                    case 4: {
                        bean.getResourceDetail().setSortIndex(3);
                        break;
                    }
                    case 6: {
                        bean.getResourceDetail().setSortIndex(4);
                        break;
                    }
                }
            }
        }
        // Collections.sort is stable, so beans with equal keys keep their incoming order. For
        // example, a valid excel, an invalid video and a valid image get keys 4, 5 and 2, and sort
        // to image, excel, invalid video.
        Collections.sort(data, new Comparator<HomeworkResourceBean>() {
            @Override
            public int compare(HomeworkResourceBean o1, HomeworkResourceBean o2) {
                return o1.getResourceDetail().getSortIndex() - o2.getResourceDetail().getSortIndex();
            }
        });
    }

    /**
     * 清空所有
     */
    public void clearAll() {
        // Children and list are emptied together, which keeps them paired. This is the way to
        // empty the view, since setResources ignores empty input.
        removeAllViews();
        studyResourceList.clear();
    }

    /**
     * 移除无效资源
     */
    public void removeInvalidResources() {
        // Walks backwards so that removing index i does not shift the indexes still to be visited.
        // removeViewAt(i) relies on child i being the row for bean i. With statuses [1, 0, 0],
        // index 2 goes first, then index 1, and one row is left.
        for (int i = studyResourceList.size() - 1; i >= 0; i--) {
            HomeworkResourceBean bean = studyResourceList.get(i);
            if (bean.getResourceStatus() != 1) {
                removeViewAt(i);
                studyResourceList.remove(i);
            }
        }
    }

    /**
     * 是否存在无效资源
     */
    public boolean hasInvalidResources() {
        // Returns false for a null or empty list, and returns true at the first bean whose status
        // is not 1.
        if(studyResourceList==null||studyResourceList.size()==0){
            return false;
        }
        for (int i = 0; i < studyResourceList.size(); i++) {
            HomeworkResourceBean bean = studyResourceList.get(i);
            if (bean.getResourceStatus() != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 资源总数是否已达到 15 个
     */
    public boolean isFull() {
        // Counts every type 1 and 2 bean, whatever its source or status, plus the source-2 file
        // types. For example, 10 picture books, 3 videos and 2 images make 15, so the result is
        // true. Invalid beans still count toward the limit.
        return getStudyResourcePictureBookList().size() + getStudyResourceOtherCount() >= 15;
    }

    /**
     * 获取所有学习资源
     */
    public List<HomeworkResourceBean> getAllStudyResourceList() {
        // Returns the field itself, not a copy. Changes made by the caller alter the list that
        // this view pairs with its children by index.
        return studyResourceList;
    }

    /**
     * 获取学习资源的excel
     */
    public List<HomeworkResourceBean> getStudyResourceExcelList() {
        List<HomeworkResourceBean> excelList = new ArrayList<>();
        if (studyResourceList == null) {
            return excelList;
        }
        for (int i = 0; i < studyResourceList.size(); i++) {
            HomeworkResourceBean bean = studyResourceList.get(i);
            int resourceType = bean.getResourceType();
            // Only source 2 counts here; the image, music and video getters use the same filter.
            if (bean.getSource() == 2 && resourceType == 6) {
                excelList.add(bean);
            }
        }
        return excelList;
    }

    /**
     * 获取学习资源的图片
     */
    public List<HomeworkResourceBean> getStudyResourceImageList() {
        List<HomeworkResourceBean> imageList = new ArrayList<>();
        if (studyResourceList == null) {
            return imageList;
        }
        for (int i = 0; i < studyResourceList.size(); i++) {
            HomeworkResourceBean bean = studyResourceList.get(i);
            int resourceType = bean.getResourceType();
            // Same rule as the excel getter, for type 5.
            if (bean.getSource() == 2 && resourceType == 5) {
                imageList.add(bean);
            }
        }
        return imageList;
    }

    /**
     * 获取学习资源的音频
     */
    public List<HomeworkResourceBean> getStudyResourceMusicList() {
        List<HomeworkResourceBean> musicList = new ArrayList<>();
        if (studyResourceList == null) {
            return musicList;
        }
        for (int i = 0; i < studyResourceList.size(); i++) {
            HomeworkResourceBean bean = studyResourceList.get(i);
            int resourceType = bean.getResourceType();
            // Same rule as the excel getter, for type 4.
            if (bean.getSource() == 2 && resourceType == 4) {
                musicList.add(bean);
            }
        }
        return musicList;
    }

    /**
     * 获取学习资源的绘本和所有活动资源
     */
    public List<HomeworkResourceBean> getStudyResourcePictureBookList() {
        List<HomeworkResourceBean> resultList = new ArrayList<>();
        if (studyResourceList == null) {
            return resultList;
        }
        for (int i = 0; i < studyResourceList.size(); i++) {
            HomeworkResourceBean bean = studyResourceList.get(i);
            int resourceType = bean.getResourceType();

            // Unlike the file getters, this one has no source or status filter, and it includes
            // type 2 activity resources as well as picture books.
            if (resourceType == 1 ||
                    resourceType == 2) {
                resultList.add(bean);
            }
        }
        return resultList;
    }


    /**
     * 获取学习资源的视频
     */
    public List<HomeworkResourceBean> getStudyResourceVideoList() {
        List<HomeworkResourceBean> videoList = new ArrayList<>();
        if (studyResourceList == null) {
            return videoList;
        }
        for (int i = 0; i < studyResourceList.size(); i++) {
            HomeworkResourceBean bean = studyResourceList.get(i);
            int resourceType = bean.getResourceType();
            // Same rule as the excel getter, for type 3.
            if (bean.getSource() == 2&& resourceType == 3) {
                videoList.add(bean);
            }
        }
        return videoList;
    }


    /**
     * 显示资源
     */
    public void setResources(List<HomeworkResourceBean> data) {
        // Null or empty input returns early and leaves the current rows and list untouched.
        if (data == null || data.size() == 0) {
            return;
        }
        studyResourceList.clear();
        //排序添加，保持列表顺序与视图顺序一致
        sortResources(data);
        // data is sorted in place, so the caller's list order and each detail's sortIndex change.
        // The same bean objects then fill studyResourceList.
        studyResourceList.addAll(data);
        removeAllViews();
        // Rows are rebuilt from the same sorted list after the old children are removed, so child
        // i matches studyResourceList entry i.
        addResourceViews(data);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the list is cleared, before calling super. The child views stay attached to this
        // layout.
        studyResourceList.clear();
        super.onDetachedFromWindow();
    }
}
