/*
 * Shows a teacher's evaluation of a student's homework inside a FrameLayout. bindEvaluate fills
 * the avatar, name, score, text comment and voice comment from a HomeworkDetailResult. It then
 * turns each attached evaluation file into a HomeworkResourceBean in resourceList and builds a new
 * list adapter over that list. Tapping a row goes through onResourceClick, which picks a viewer
 * activity by resource type: video, big image, document preview or web page. The result passed to
 * bindEvaluate is kept in evaluateResult and read again by the adapter and the image viewer, so
 * rows and clicks exist only after a bind.
 */
package com.lorlara.module_homework.ui.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.bean.WatchBigImageBean;
import com.lorlara.library_base.bean.WatchVideoBean;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.view.StarRatingBar;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.ui.adapter.HomeworkContentResourceAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeworkDetailEvaluateContainer extends FrameLayout {
    private CircleImageView avatarView;
    private TextView nameView;
    private StarRatingBar ratingBar;
    private TextView scoreView;
    private TextView contentView;
    private LinearLayout commentLayout;
    private AudioPlayView audioPlayView;
    private RecyclerView remarkList;

    /**
     * Last result given to bindEvaluate; it is also handed to each adapter and used to build the
     * full image list for the image viewer.
     */
    private HomeworkDetailResult evaluateResult;

    private HomeworkContentResourceAdapter resourceAdapter;
    /**
     * Rows shown by remarkList; the same list object is given to every adapter, and bindEvaluate
     * clears and refills it before the adapter is rebuilt.
     */
    private List<HomeworkResourceBean> resourceList = new ArrayList<>();

    public HomeworkDetailEvaluateContainer(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeworkDetailEvaluateContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Looks up the child views inside the inflated layout; it must run after inflation, as
     * initView does, because every later method uses these fields.
     */
    private void bindViews(View view) {
        avatarView = view.findViewById(R.id.iv_student_avatar);
        nameView = view.findViewById(R.id.tv_student_name);
        ratingBar = view.findViewById(R.id.ratingbar);
        scoreView = view.findViewById(R.id.tv_score);
        contentView = view.findViewById(R.id.tv_evaluate_content);
        commentLayout = view.findViewById(R.id.ln_comment);
        audioPlayView = view.findViewById(R.id.audioPlayView_teacher);
        remarkList = view.findViewById(R.id.rv_evaluate_remark);

    }

    private void initView() {
        // No parent is passed, so the layout root's own layout_ attributes are not applied;
        // addView below then gives it FrameLayout's default match_parent params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.homework_include_homework_detail_evaluate, null);
        addView(rootView);
        bindViews(rootView);
    }

    /**
     * Called at the end of every bindEvaluate, so each bind creates a new adapter and layout
     * manager and replaces the old ones rather than notifying the existing adapter.
     */
    private void initAdapter() {
        resourceAdapter = new HomeworkContentResourceAdapter(resourceList, evaluateResult);
        remarkList.setLayoutManager(new LinearLayoutManager(getContext()));
        remarkList.setAdapter(resourceAdapter);
        resourceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps that ClickUtils.isFastClick reports are dropped, so a quick double tap
                // opens one viewer, not two.
                if (ClickUtils.isFastClick(view)) return;
                onResourceClick(position);
            }
        });
    }

     /**
      * For source 2 the shown name gets the URL's extension appended, e.g. name notes with a URL
      * ending a.pdf becomes notes.pdf. Download is then allowed only when the resource detail's
      * allowStudentDownload equals 1; for any other source download is always allowed.
      */
     private void openDocPreview(HomeworkResourceBean resourceBean) {
        String url = resourceBean.getResourceUrl();
        String fileName = resourceBean.getResourceName();
        if (resourceBean.getSource() == 2) {
            fileName = fileName + "." + FileUtils.getFileExtension(url);
        }
        DocPreviewBean docPreviewBean  = new DocPreviewBean();
        docPreviewBean.setFileUrl(url);
        docPreviewBean.setShowFileName(true);
        docPreviewBean.setFileName(fileName);
        docPreviewBean.setCanDownload(resourceBean.getSource() == 2 ? (resourceBean.getResourceDetail().getAllowStudentDownload() == 1) : true);
        DocPreviewActivity.start(getContext(), docPreviewBean);
    }

    /**
     * Opens the viewer on the tapped image but passes every image from
     * evaluateResult.getAllEvaluateImageList, not just resourceList, so the user can page through
     * all of them. The LinkedHashMap keeps that list's order, each URL maps to false, and a URL
     * listed twice keeps a single map entry.
     */
    private void openImageWatch(HomeworkResourceBean resourceBean) {
        List<String> imageList = new ArrayList<>();
        LinkedHashMap<String, Boolean> urlMap = new LinkedHashMap<>();

        List<HomeworkResourceBean> allResourceList = evaluateResult.getAllEvaluateImageList();
        for (int i = 0; i < allResourceList.size(); i++) {
            HomeworkResourceBean _imageResource = allResourceList.get(i);
            String imageUrl = _imageResource.getResourceUrl();
            imageList.add(imageUrl);
            urlMap.put(imageUrl, false);
        }

        WatchBigImageBean imageIntentBean = new WatchBigImageBean();
        imageIntentBean.setCurrentUrl(resourceBean.getResourceUrl());
        imageIntentBean.setImageMap(urlMap);

        // The bean reaches the activity as a Gson JSON string, not as an object.
        WatchBigImageActivity.startWithWatchBigImageBean(getContext(), GsonUtils.toJson(imageIntentBean));
    }

    private void openWebPage(HomeworkResourceBean resourceBean) {
        WebViewActivity.start(getContext(),resourceBean.getResourceUrl()) ;
    }

    /**
     * Dispatches on the type numbers that bindEvaluate assigned: 3 video, 5 image, 6 document, 100
     * web page; any other type does nothing. position indexes resourceList, the same list the
     * adapter shows.
     */
    private void onResourceClick(int position) {
        HomeworkResourceBean resourceBean = resourceList.get(position);
        switch (resourceBean.getResourceType()) {
            case 3:
                //播放视频
                openVideo(resourceBean);
                break;
            case 5:
                //查看图片
                openImageWatch(resourceBean);
                break;
            case 6:
                openDocPreview(resourceBean);
                //查看文档
                break;
            case 100:
                //查看网页
                openWebPage(resourceBean);
                break;
            default:
                break;

        }
    }

    private void openVideo(HomeworkResourceBean resource) {
        HomeworkResourceBean resourceBean = resource;
        // Same download rule as documents: for source 2 it follows allowStudentDownload == 1,
        // otherwise it is true.
        boolean allowDownload = resourceBean.getSource() == 2 ? (resourceBean.getResourceDetail().getAllowStudentDownload() == 1) : true;
        WatchVideoBean videoBean = new WatchVideoBean();
        videoBean.setCanDownload(allowDownload);
        videoBean.setCoverUrl(resourceBean.getResourceCover());
        videoBean.setVideoUrl(resourceBean.getResourceUrl());
        WatchVideoActivity.start(getContext(), videoBean);
    }

    /* 数据设置 */
    public void bindEvaluate(HomeworkDetailResult baseResult) {
        // Logs the number of attached files before anything is bound.
        LogUtils.dTag("displayHomeworkEvaluate", new Object[]{"displayHomeworkEvaluate:" + baseResult.getEvaluateAttachFile().size()});
        this.evaluateResult = baseResult;
        // 头像
        String _studentAvatar = ImageUrlUtils.toCdnUrl(evaluateResult.getStudentInfo().getAvatar());
        // Sex and name go to AvatarLoader together with the CDN form of the avatar URL.
        int sex = evaluateResult.getStudentInfo().getSex();
        String userName = evaluateResult.getStudentInfo().getName();
        AvatarLoader.loadAvatar(getContext(), _studentAvatar, avatarView, sex, userName);
        // 学生名称
        nameView.setText(userName);
        // 评分
        if (evaluateResult.getEvaluateType() == 1) {
            // Evaluation type 1 shows the star bar with the score as its mark and makes it
            // non-clickable, so it only displays.
            ratingBar.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.GONE);
            ratingBar.setStarMark(evaluateResult.getEvaluateScore());
            ratingBar.setClickable(false);
        } else {
            // Every other type uses scoreView. Type 3 shows getEvaluateScoreNew as plain text and
            // type 2 styles it as below. For any other type, or type 2 with an empty score,
            // scoreView keeps whatever text it had.
            ratingBar.setVisibility(View.GONE);
            scoreView.setVisibility(View.VISIBLE);
            if (evaluateResult.getEvaluateType() == 3) {
                // 等级评价
                scoreView.setText(evaluateResult.getEvaluateScoreNew());
            } else {
                // 百分制
                if (!TextUtils.isEmpty(evaluateResult.getEvaluateScoreNew()) && evaluateResult.getEvaluateType()==2){
                    // Two spans in the same color: the score at 24pt and the suffix at 14pt, both
                    // converted to pixels; a score of 95 reads 95 分 with a smaller 分. Each
                    // setFontSize and setForegroundColor call styles the segment appended just
                    // before it.
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append(evaluateResult.getEvaluateScoreNew());
                    spanUtils.setFontSize(AdaptScreenUtils.pt2Px(24.0F));
                    spanUtils.setForegroundColor(getResources().getColor(R.color.yellow_ffffa819));
                    spanUtils.append(" 分");
                    spanUtils.setFontSize(AdaptScreenUtils.pt2Px(14.0F));
                    spanUtils.setForegroundColor(getResources().getColor(R.color.yellow_ffffa819));
                    scoreView.setText(spanUtils.create());
                }
            }
        }

        // 评语
        if (TextUtils.isEmpty(evaluateResult.getEvaluateContent())) {
            // The whole text-comment block is hidden when the comment is null or empty.
            commentLayout.setVisibility(GONE);
        } else {
            commentLayout.setVisibility(VISIBLE);
            contentView.setText(evaluateResult.getEvaluateContent());
        }

        // 语音评语
        if (evaluateResult.getEvaluateAudio() == null || TextUtils.isEmpty(evaluateResult.getEvaluateAudio().getUrl())) {
            // The voice player is hidden when there is no audio object or its URL is null or
            // empty.
            audioPlayView.setVisibility(GONE);
        } else {
            // The player gets the CDN form of the URL and the duration, and apply() is called
            // last, after both are set.
            audioPlayView.setVisibility(VISIBLE);
            audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(evaluateResult.getEvaluateAudio().getUrl()));
            audioPlayView.setSecond(evaluateResult.getEvaluateAudio().getDuration());
            audioPlayView.apply();
        }

        // 评语图片/视频/文档等
        resourceList.clear();

        // Rebuilds resourceList from the attached files. Media type 1 becomes resource type 3 with
        // a cover, 2 becomes 5, 3 becomes 6 with a name and extension, and 4 becomes 100 with a
        // name. Width and height are copied only for types 1 and 2. A file of any other type is
        // still added, with only its URL set.
        for (int i = 0; i < baseResult.getEvaluateAttachFile().size(); i++) {
            HomeworkDetailResult.VSEvaluateAttachMediaInfo _mediaInfo = baseResult.getEvaluateAttachFile().get(i);
            HomeworkResourceBean _resourceBean = new HomeworkResourceBean();
            _resourceBean.setResourceUrl(_mediaInfo.getUrl());
            if (_mediaInfo.getType() == 1) {
                // 视频
                _resourceBean.setResourceType(3);
                _resourceBean.setResourceCover(_mediaInfo.getCoverUrl());

                HomeworkResourceBean.ResourceDetailBean detailBean = new HomeworkResourceBean.ResourceDetailBean();
                detailBean.setWidth(_mediaInfo.getWidth());
                detailBean.setHeight(_mediaInfo.getHeight());

                _resourceBean.setResourceDetail(detailBean);
            } else if (_mediaInfo.getType() == 2) {
                // 图片
                _resourceBean.setResourceType(5);
                HomeworkResourceBean.ResourceDetailBean detailBean = new HomeworkResourceBean.ResourceDetailBean();
                detailBean.setWidth(_mediaInfo.getWidth());
                detailBean.setHeight(_mediaInfo.getHeight());
                _resourceBean.setResourceDetail(detailBean);
            } else if (_mediaInfo.getType() == 3) {
                _resourceBean.setResourceType(6);
                _resourceBean.setResourceName(_mediaInfo.getName());
                HomeworkResourceBean.ResourceDetailBean detailBean = new HomeworkResourceBean.ResourceDetailBean();
                detailBean.setExtension(_mediaInfo.getExtension());
                _resourceBean.setResourceDetail(detailBean);
            } else if (_mediaInfo.getType() == 4) {
                _resourceBean.setResourceType(100);
                _resourceBean.setResourceName(_mediaInfo.getName());
            }
            resourceList.add(_resourceBean);
        }
        // The adapter is rebuilt only once the list is complete, and it also receives the new
        // evaluateResult.
        initAdapter();
    }

}
