/*
 * Builds a read-only rich-text display as a vertical stack of child views, one per content block:
 * selectable auto-linked text, images, videos, audio clips, document or link cards, exam summaries
 * and groups of scored study-resource recordings. Callers add blocks through the add methods. Each
 * one inflates a layout through a private factory that gives it a sequential integer tag and a
 * type string and hides its close control where the layout has one. The block is then inserted at
 * the given child index; the study-resource group is appended instead. The constructor builds the
 * click listeners once, and the factories wire them; the image listener walks all children of type
 * "image" to collect the gallery. Media urls are converted to their CDN form before loading or
 * playback.
 */
package com.lorlara.module_homework.ui.widget.richtext;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.homework.RichLexueyuanBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.bean.RichAudioBean;
import com.lorlara.module_homework.bean.RichExamBean;
import com.lorlara.module_homework.bean.RichImageBean;
import com.lorlara.module_homework.bean.RichVideoBean;
import com.lorlara.module_teacher_homework.ui.widget.richtext.RichTextRelativeLayout;
import com.lorlara.module_teacher_homework.ui.widget.richtext.DataImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Children are the content blocks in display order, so the index passed to each add method is a
 * position among blocks already added.
 */
public class RichTextView extends RoundLinearLayout {
    private static final int VERTICAL_PADDING = AdaptScreenUtils.pt2Px(10);
    private static final int HORIZONTAL_PADDING = AdaptScreenUtils.pt2Px(20);
    /**
     * File cards reduce HORIZONTAL_PADDING and VERTICAL_PADDING by PADDING_OFFSET, so they sit
     * closer to the edges than text, images and video.
     */
    private static final int PADDING_OFFSET = AdaptScreenUtils.pt2Px(8);
    /**
     * Next tag to hand out. Each factory and createTextView read and increment it, so tags start
     * at 1 and are unique within this view; the image and video close controls copy their layout's
     * tag.
     */
    private int tagCounter = 1;
    private LayoutInflater inflater;
    /**
     * Limit in pixels on an image's scaled height; a taller image is shown in a 250pt box with the
     * long-image tip visible.
     */
    private int maxImageHeight = 5000;
    private Context context;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. initClickListeners must run before any block is created,
     * because the factories attach whatever the listener fields hold at that moment.
     */
    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Fills the parent's width and grows with the stacked children.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        setFocusableInTouchMode(true);
        setFocusable(true);

        initClickListeners();
    }

    /**
     * Type 1 marks an uploaded document, which fileClickListener opens in a document preview; any
     * other value becomes a link card opened in a web view.
     */
    private ViewGroup createFileView(int type) {
        // Inflating with a null parent means the root's XML layout params are not applied, so
        // addView later supplies this layout's defaults.
        RichTextRelativeLayout documentLayout = (RichTextRelativeLayout) inflater.inflate(R.layout.homework_richtext_document, null);
        documentLayout.setTag(tagCounter++);
        documentLayout.setType(type == 1 ? "file" : "link");
        // The whole card is clickable; the listener reads the url back from the title view's tag,
        // which addFile sets.
        documentLayout.setOnClickListener(fileClickListener);
        ImageView closeView = (ImageView) documentLayout.findViewById(R.id.iv_close_file);
        RoundRelativeLayout resourceLayout = (RoundRelativeLayout) documentLayout.findViewById(R.id.rl_file_resource);
        closeView.setVisibility(View.GONE);
        // No bottom padding on any block; the gap between blocks comes from each block's top
        // padding.
        documentLayout.setPadding(HORIZONTAL_PADDING - PADDING_OFFSET, VERTICAL_PADDING - PADDING_OFFSET, HORIZONTAL_PADDING - PADDING_OFFSET, 0);
        return documentLayout;
    }

    /**
     * The exam click listener finds the exam id on the name view's tag, so addExam must store it
     * there.
     */
    private ViewGroup createExamView() {
        RichTextRelativeLayout examLayout = (RichTextRelativeLayout) inflater.inflate(R.layout.homework_richtext_exam, null);
        examLayout.setPadding(0, VERTICAL_PADDING, 0, 0);
        examLayout.setTag(tagCounter++);
        examLayout.setType("exam");
        examLayout.setOnClickListener(examClickListener);
        return examLayout;
    }

    /**
     * Clicks go to the inner image view rather than the layout, so imageClickListener receives the
     * DataImageView and can read its url.
     */
    private RelativeLayout createImageView() {
        RichTextRelativeLayout imageLayout = (RichTextRelativeLayout) inflater.inflate(R.layout.homework_richtext_imageview, null);
        imageLayout.setTag(tagCounter++);
        imageLayout.setType("image");
        View closeView = imageLayout.findViewById(R.id.image_close);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.edit_imageView);
        imageView.setOnClickListener(imageClickListener);
        closeView.setTag(imageLayout.getTag());
        closeView.setVisibility(View.GONE);
        imageLayout.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, 0);
        return imageLayout;
    }

    /**
     * Rows for the questions inside a study-resource group. They get no padding or listener
     * because they go into the group's container, not into this view.
     */
    private RelativeLayout createStudyResourceView() {
        RichTextRelativeLayout studyResourceLayout = (RichTextRelativeLayout) inflater.inflate(R.layout.homework_richtext_study_resource, null);
        studyResourceLayout.setTag(tagCounter++);
        studyResourceLayout.setType("lexueyuan");
        return studyResourceLayout;
    }

    /**
     * As with images, the cover view takes the click, so videoClickListener can read the video and
     * cover urls from it.
     */
    private RelativeLayout createVideoView() {
        RichTextRelativeLayout videoLayout = (RichTextRelativeLayout) inflater.inflate(R.layout.homework_richtext_video, null);
        videoLayout.setTag(tagCounter++);
        videoLayout.setType("video");
        ImageView closeView = (ImageView) videoLayout.findViewById(R.id.image_close);
        ImageView imageView = (ImageView) videoLayout.findViewById(R.id.iv_video_cover);
        imageView.setOnClickListener(videoClickListener);
        closeView.setTag(videoLayout.getTag());
        closeView.setVisibility(View.GONE);
        videoLayout.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, 0);
        return videoLayout;
    }

    /**
     * Audio blocks get no top padding, unlike the other media blocks.
     */
    private RelativeLayout createAudioView() {
        RichTextRelativeLayout audioLayout = (RichTextRelativeLayout) inflater.inflate(R.layout.homework_richtext_voice, null);
        audioLayout.setTag(tagCounter++);
        audioLayout.setType("audio");
        ImageView closeView = (ImageView) audioLayout.findViewById(R.id.close_audio);
        closeView.setVisibility(View.GONE);
        audioLayout.setPadding(HORIZONTAL_PADDING, 0, HORIZONTAL_PADDING, 0);
        return audioLayout;
    }

    /**
     * Null beans are ignored. apply() is called only after the CDN url and the duration are set.
     */
    public void addAudio(int index, RichAudioBean audioBean) {
        if (audioBean == null) {
            return;
        }
        String audioUrl = audioBean.getAudioUrl();
        int second = audioBean.getSecond();
        RelativeLayout audioLayout = createAudioView();
        AudioPlayView audioPlayView = (AudioPlayView) audioLayout.findViewById(R.id.audioPlayView);
        audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(audioUrl));
        audioPlayView.setSecond(second);
        audioPlayView.apply();
        addView(audioLayout, index);
    }

    /**
     * The title shows the name and carries the url as its tag for the click listener. Type 1 picks
     * an icon from the file name; any other type uses the generic link icon.
     */
    public void addFile(int index, FileListBean fileListBean) {
        ViewGroup view = createFileView(fileListBean.getType());
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_file_cover);
        TextView fileTitleView = (TextView) view.findViewById(R.id.tv_file_title);
        fileTitleView.setText(fileListBean.getName());
        fileTitleView.setTag(fileListBean.getUrl());
        if (fileListBean.getType() == 1) {
            imageView.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(fileListBean.getName()));
        } else {
            imageView.setBackgroundResource(R.mipmap.ic_document_link);
        }
        addView(view, index);
    }

    /**
     * Result type 1 shows a percentage, e.g. "75" shows "75%", and "-1" shows "-". Otherwise the
     * score is divided by ten and shown with one decimal, so 85 shows "8.5"; a score of -1 makes
     * the view INVISIBLE, which keeps its space.
     */
    public void addExam(int index, RichExamBean richExamBean) {
        ViewGroup view = createExamView();
        TextView correctRateView = (TextView) view.findViewById(R.id.tv_correctRate);
        TextView examNameView = (TextView) view.findViewById(R.id.tv_exam_name);
        TextView notMarkCountView = (TextView) view.findViewById(R.id.tv_notMarkCount);
        TextView correctCountView = (TextView) view.findViewById(R.id.tv_totalCorrectCount);
        TextView wrongCountView = (TextView) view.findViewById(R.id.tv_totalWrongCount);
        if (richExamBean.getResultType() == 1) {
            correctRateView.setText(richExamBean.getCorrectRate().equals("-1") ? "-" : (richExamBean.getCorrectRate() + "%"));
        } else {
            if (richExamBean.getScore() == -1) {
                correctRateView.setVisibility(View.INVISIBLE);
            } else {
                correctRateView.setVisibility(View.VISIBLE);
                correctRateView.setText(NumberUtils.format(richExamBean.getScore() / 10f, 1));
            }
        }
        examNameView.setText(richExamBean.getTempName());
        // examClickListener casts this tag back to String to build the redirect url.
        examNameView.setTag(richExamBean.getExamId());
        notMarkCountView.setText(context.getString(R.string.exam_no_mark_count, richExamBean.getNotMarkCount()));
        correctCountView.setText(context.getString(R.string.exam_total_right_count, richExamBean.getCorrectCount()));
        wrongCountView.setText(context.getString(R.string.exam_total_wrong_count, richExamBean.getWrongCount()));
        addView(view, index);
    }

    /**
     * Null beans are ignored. A zero width falls back to the screen width and a zero height to
     * 250pt, so the ratio below never divides by zero.
     */
    public void addImage(int index, RichImageBean imageBean) {
        if (imageBean == null) {
            return;
        }
        String imageUrl = imageBean.getImageUrl();
        int imageWidth = imageBean.getWidth();
        int imageHeight = imageBean.getHeight();
        RelativeLayout imageLayout = createImageView();
        DataImageView imageView = (DataImageView) imageLayout.findViewById(R.id.edit_imageView);
        TextView tipsShowImageView = (TextView) imageLayout.findViewById(R.id.iv_long_tip);

        if (imageWidth == 0) {
            imageWidth = ScreenUtils.getScreenWidth();
        }
        if (imageHeight == 0) {
            imageHeight = AdaptScreenUtils.pt2Px(250);
        }
        imageView.setImageUrl(imageUrl);
        imageView.setImageWidth(imageWidth);
        imageView.setImageHeight(imageHeight);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrlValue = ImageUrlUtils.toCdnUrl(imageUrl);
        // The resize parameter is appended only when ImageUtils reports the aspect ratio not
        // exceeded and the url is not a GIF; other images load the plain CDN url.
        if (!ImageUtils.isAspectRatioExceeded(imageWidth, imageHeight) && !ImageUtils.isGif(imageUrl)) {
            imageUrlValue = ImageUrlUtils.withImageResize(imageUrlValue, ScreenUtils.getScreenWidth());
        }

        // Height keeps the source aspect ratio at the display width. With a display width of 1000
        // px, a 2000 x 1000 image gets 1000 * 1000 / 2000 = 500 px.
        int displayWidth = ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(15) * 2;
        int displayHeight = imageHeight * displayWidth / imageWidth;
        // An image whose scaled height exceeds maxImageHeight is cut to a 250pt, center-cropped
        // box, and the long-image tip is shown.
        if (displayHeight > maxImageHeight) {
            tipsShowImageView.setVisibility(VISIBLE);
            displayHeight = AdaptScreenUtils.pt2Px(250);
        }
        // The decode size is half the display box, so the loader requests a smaller bitmap than
        // the view it fills.
        ImageSize imageSize = new ImageSize(displayWidth / 2, displayHeight / 2);

        ImageLoaderManager.getInstance().loadUrlSizedCenter(context, imageUrlValue, imageView, imageSize);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, displayHeight);
        // This margin is raw pixels, not adapted through pt2Px.
        layoutParams.bottomMargin = 10;
        imageView.setLayoutParams(layoutParams);
        addView(imageLayout, index);
    }

    /**
     * Builds one container for the whole resource: a name, a right-count line and one row per
     * question. Null or empty data adds nothing.
     */
    public void addStudyResource(int index, RichLexueyuanBean richLexueyuanBean) {
        if (richLexueyuanBean == null || richLexueyuanBean.getData() == null || richLexueyuanBean.getData().size() == 0) {
            return;
        }

        ViewGroup staticView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.homework_richtext_study_resource_container, null);

        LinearLayout linearLayout = (RoundLinearLayout) staticView.findViewById(R.id.rl_container);
        TextView tvRightNum = staticView.findViewById(R.id.tv_rightNum);//答对多少题
        TextView tvResourceName = staticView.findViewById(R.id.tv_resourceName);//试题名称
        tvResourceName.setText(richLexueyuanBean.getResourceName());

        for (int i = 0; i < richLexueyuanBean.getData().size(); i++) {
            // The count line is set once, on the first pass, and only when the status is 3 or the
            // resource is auto-scored. Equal counts, e.g. 5 of 5, use the first template;
            // otherwise, e.g. 3 of 5, the second.
            if (i == 0 && (richLexueyuanBean.getStatus() == 3 || richLexueyuanBean.getIsAutoScore() == 1)) {
                int rightNun = richLexueyuanBean.getRight();
                int totalNum = richLexueyuanBean.getTotal();
                if (rightNun == totalNum) {
                    tvRightNum.setText(context.getString(R.string.homework_answer_total_tip, rightNun, totalNum));
                } else {
                    tvRightNum.setText(context.getString(R.string.homework_answer_total_tip2, rightNun, totalNum));
                }
                tvRightNum.setVisibility(View.VISIBLE);
            }
            String audioUrl = richLexueyuanBean.getData().get(i).getRecUrl();
            int second = richLexueyuanBean.getData().get(i).getRecTime();
            String title = richLexueyuanBean.getData().get(i).getTitle();
            int pass = richLexueyuanBean.getData().get(i).getPass();

            RelativeLayout audioLayout = createStudyResourceView();
            AudioPlayView audioPlayView = audioLayout.findViewById(R.id.audioPlayView);
            TextView tvTitle = audioLayout.findViewById(R.id.tv_question_title);
            ImageView ivMark = audioLayout.findViewById(R.id.iv_question_score);

            // Questions without a recording hide the player entirely.
            if (TextUtils.isEmpty(audioUrl)) {
                audioPlayView.setVisibility(View.GONE);
            } else {
                audioPlayView.setVisibility(View.VISIBLE);
                audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(audioUrl));
                audioPlayView.setSecond(second);
                audioPlayView.apply();
            }
            // The integer addition happens before string concatenation, so the first question
            // reads "1." followed by its title.
            tvTitle.setText(i + 1 + "." + title);

            // the pass/fail mark is shown once the resource is scored
            boolean showMark = richLexueyuanBean.getIsAutoScore() == 1 || richLexueyuanBean.getStatus() == 3;
            // When no mark is shown, rows with a recording keep the mark's space (INVISIBLE) and
            // rows without one collapse it (GONE).
            int visibility = showMark ? View.VISIBLE : (TextUtils.isEmpty(audioUrl) ? View.GONE : View.INVISIBLE);
            ivMark.setVisibility(visibility);
            if (showMark) {
                ivMark.setBackgroundResource(pass == 1 ? R.mipmap.ic_homework_pass : R.mipmap.ic_homework_failed);
            }
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = AdaptScreenUtils.pt2Px(15);
            linearLayout.addView(audioLayout, layoutParams);
        }
        // The group is appended as the last child.
        addView(staticView);

    }

    /**
     * Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
     * text into links; the empty initial text is replaced at once by value.
     */
    public void addText(int index, CharSequence value) {
        TextView textView = createTextView("", VERTICAL_PADDING);
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setText(value);
        addView(textView, index);
    }

    /**
     * Null beans are ignored. The bean's width and height are stored on the cover view before the
     * zero fallbacks below, so the view keeps the unmodified values.
     */
    public void addVideo(int index, RichVideoBean videoDataBean) {
        if (videoDataBean == null) {
            return;
        }
        String videoCoverUrl = videoDataBean.getCoverUrl();
        String videoUrl = videoDataBean.getVideoUrl();
        int width = videoDataBean.getWidth();
        int height = videoDataBean.getHeight();
        RelativeLayout videoLayout = createVideoView();
        DataImageView imageView = (DataImageView) videoLayout.findViewById(R.id.iv_video_cover);

        imageView.setVideoCoverUrl(videoCoverUrl);
        imageView.setVideoAbsolutePath(videoUrl);
        imageView.setVideoUrl(videoUrl);
        imageView.setVideoWidth(width);
        imageView.setVideoHeight(height);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A zero width falls back to 800 so the division cannot fail; a zero height falls back to
        // 250dp, as in addImage, so the cover stays visible.
        if (width == 0) {
            width = 800;
        }
        if (height == 0) {
            height = AdaptScreenUtils.pt2Px(250);
        }
        int displayWidth = ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(15) * 2;
        // A 1920 x 1080 video at a display width of 1000 px gets 1080 * 1000 / 1920 = 562 px after
        // integer division.
        int displayHeight = height * displayWidth / width;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, displayHeight);
        layoutParams.bottomMargin = 10;
        imageView.setLayoutParams(layoutParams);
        // Unlike images, the cover loads at full display size with a placeholder and no height
        // cap.
        ImageSize imageSize = new ImageSize(displayWidth, displayHeight);
        String url = ImageUrlUtils.toCdnUrl(videoCoverUrl);
        ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(context,
                url, imageView, imageSize, R.mipmap.bg_default_image_horizontal);
        addView(videoLayout, index);
    }

    /**
     * Used by addText and public for other callers. The given string is set as the text itself,
     * not as a hint, and the text is selectable.
     */
    public TextView createTextView(String defaultHint, int paddingTop) {
        TextView textView = (TextView) inflater.inflate(R.layout.homework_richtext_textview, null);
        textView.setTag(tagCounter++);
        textView.setTextIsSelectable(true);
        textView.setText(defaultHint);
        textView.setPadding(HORIZONTAL_PADDING, paddingTop, HORIZONTAL_PADDING, 0);
        return textView;
    }

    /**
     * Each field is shared by all blocks of its type and stays null until initClickListeners runs.
     */
    private View.OnClickListener imageClickListener;
    private View.OnClickListener videoClickListener;
    private View.OnClickListener fileClickListener;
    private View.OnClickListener examClickListener;

    /**
     * Calling this again replaces the fields, but blocks already created keep the listeners they
     * were given. Each listener first drops rapid repeat clicks through ClickUtils.isFastClick.
     */
    public void initClickListeners() {
        imageClickListener = v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            List<String> list = new ArrayList<>();
            // The gallery holds every image block's url in child order; the viewer gets the
            // clicked url along with the full list.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RichTextRelativeLayout && ((RichTextRelativeLayout) child).getType().equals("image")) {
                    list.add(((DataImageView) child.findViewById(R.id.edit_imageView)).getImageUrl());
                }
            }
            // Stays empty if the click came from anything other than a DataImageView.
            String clickUrl = "";
            if (v instanceof DataImageView) {
                clickUrl = ((DataImageView) v).getImageUrl();
            }
            WatchBigImageActivity.start(context, list, clickUrl);
        };
        videoClickListener = v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (v instanceof DataImageView) {
                DataImageView imageView = (DataImageView) v;
                // The stored video and cover urls are raw; both are converted to CDN urls at click
                // time.
                String url = imageView.getVideoUrl();
                String cover = imageView.getVideoCoverUrl();
                String videoUrl = ImageUrlUtils.toCdnUrl(url);
                String imgUrl = ImageUrlUtils.toCdnUrl(cover);
                WatchVideoActivity.start(context, videoUrl, imgUrl);
            }
        };
        fileClickListener = v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (v instanceof RichTextRelativeLayout) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_file_title);
                // The url comes from the tag set in addFile, and the title from the displayed
                // name.
                String url = tvTitle.getTag().toString();
                String title = tvTitle.getText().toString();
                // The type strings come from createFileView: "file" opens the document preview and
                // "link" a web view.
                if (((RichTextRelativeLayout) v).getType().equals("file")) {
                    DocPreviewActivity.start(context, url, title);
                } else if (((RichTextRelativeLayout) v).getType().equals("link")) {
                    WebViewActivity.start(context, url, title);
                }
            }
        };

        examClickListener = v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (v instanceof RichTextRelativeLayout) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_exam_name);
                // This is the exam id that addExam stored on the name view; it is combined with
                // the current user's auth value.
                String url = (String) tvTitle.getTag();

                //试卷链接重定向
                String redirectUrl =
                        WebUrls.getHomeworkRedirectUrl(url, UserManager.getUserInfo().getAuth());
                WebViewActivity.start(RichTextView.this.getContext(), redirectUrl);
            }
        };
    }

}
