/*
 * Renders read-only homework content as a vertical stack of child views: text, images, videos,
 * audio clips, documents or links, questionnaires and study-resource question lists. Each public
 * add method fills an inflated block from a bean and inserts it as a child, most often through a
 * private create method. Each create method gives its block the next integer tag and, for the
 * relative-layout blocks, a type string. The click listeners built in initClickListeners are
 * attached when blocks are created. On a click they read those type strings, tags and
 * DataImageView fields back to pick the viewer activity to open.
 */
package com.lorlara.module_teacher_homework.ui.widget.richtext;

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
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.bean.homework.TeacherRichLexueyuanBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_homework.bean.RichAudioBean;
import com.lorlara.module_homework.bean.RichExamBean;
import com.lorlara.module_homework.bean.RichImageBean;
import com.lorlara.module_homework.bean.RichVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Children are added only through the add methods, and their order is the display order. The image
 * listener relies on that order when it builds the gallery list.
 */
public class RichTextView extends RoundLinearLayout{
    /**
     * Kept from the constructor and used to resolve strings and to start the viewer activities
     * from the click listeners.
     */
    private Context context;
	private LayoutInflater inflater;
	private View.OnClickListener imageClickListener;
	private View.OnClickListener videoClickListener;
	private View.OnClickListener fileClickListener;
	/**
	 * These pixel values are converted from dp with AdaptScreenUtils.pt2Px once, when the class is loaded.
	 */
	private static final int TOP_PADDING = AdaptScreenUtils.pt2Px(10);
	/**
	 * With a side padding of zero, the text and media blocks sit flush with this view's edges.
	 */
	private static final int SIDE_PADDING = AdaptScreenUtils.pt2Px(0);
	private static final int INNER_PADDING = AdaptScreenUtils.pt2Px(8);

	/**
	 * Shared counter for every created block. It starts at 1 and goes up by one per block, so the
	 * blocks of one view never share a tag.
	 */
	private int tagCounter = 1;
	/**图像计算后的高度大于此值时，显示长图提示并缩小显示高度*/
	private int longImageThreshold = 5000;


	public RichTextView(Context context) {
		this(context, null);
	}

	public RichTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Forces full width with wrapped height and a vertical stack. The listeners are built here,
	 * before any add call can create a block.
	 */
	public RichTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		setFocusableInTouchMode(true);
		setFocusable(true);
		// Must run before any create method, because those methods copy the current listener
		// fields into the views. A block created while a field is null would get a null listener.
		initClickListeners();
	}

	/**
	 * 创建文档布局
	 */
	private ViewGroup createDocumentLayout(int type){
		RichTextRelativeLayout documentLayout = (RichTextRelativeLayout) inflater.inflate(
				R.layout.teacher_homework_richtext_document, null);
		// The counter is read and then incremented, so the first document created gets tag 1 and
		// the counter moves to 2.
		documentLayout.setTag(tagCounter++);
		// Type 1 becomes "file" and any other value becomes "link". fileClickListener later reads
		// this string to choose between the document preview and a web page.
		documentLayout.setType(type==1?"file":"link");
		documentLayout.setOnClickListener(fileClickListener);

		ImageView iv_close_file = (ImageView) documentLayout.findViewById(R.id.iv_close_file);
		RoundRelativeLayout rl_file_resource = (RoundRelativeLayout) documentLayout.findViewById(R.id.rl_file_resource);

		iv_close_file.setVisibility(View.GONE);
		// INNER_PADDING is subtracted from the left, top and right padding, and the bottom stays
		// at 0. With SIDE_PADDING 0 and INNER_PADDING 8pt, the sides get minus 8pt and the top
		// gets 10pt minus 8pt, which is 2pt.
		documentLayout.setPadding(SIDE_PADDING-INNER_PADDING, TOP_PADDING-INNER_PADDING, SIDE_PADDING-INNER_PADDING, 0);
		return documentLayout;
	}

	/**
	 * 创建问卷布局
	 */
	private ViewGroup createExamLayout(){
		RichTextRelativeLayout examRichTextRelativeLayout = (RichTextRelativeLayout) inflater.inflate(
				R.layout.teacher_homework_richtext_exam, null);
		examRichTextRelativeLayout.setPadding(0, TOP_PADDING, 0, 0);
		examRichTextRelativeLayout.setTag(tagCounter++);
		// The "exam" type is set, but no click listener is attached here, so the questionnaire
		// block has no click action from this class.
		examRichTextRelativeLayout.setType("exam");
		return examRichTextRelativeLayout;
	}

	/**
	 * 创建带图片的布局
	 */
	private RelativeLayout createImageLayout(){
		RichTextRelativeLayout relativeLayout = (RichTextRelativeLayout) inflater.inflate(
				R.layout.teacher_homework_richtext_imageview, null);
		relativeLayout.setTag(tagCounter++);
		relativeLayout.setType("image");

		View imageCloseView = relativeLayout.findViewById(R.id.image_close);
		ImageView imageView = (ImageView)relativeLayout.findViewById(R.id.edit_imageView);
		imageView.setOnClickListener(imageClickListener);

		// The close view takes the same tag as its block so the block can be matched from it. It
		// is then hidden because this view only displays content.
		imageCloseView.setTag(relativeLayout.getTag());
		imageCloseView.setVisibility(View.GONE);

		relativeLayout.setPadding(SIDE_PADDING, TOP_PADDING, SIDE_PADDING, 0);
		return relativeLayout;
	}

	/**
	 * 生成乐学院资源容器
	 */
	private RelativeLayout createResourceLayout(){

		RichTextRelativeLayout resourceLayout = (RichTextRelativeLayout) inflater.inflate(
				R.layout.teacher_homework_richtext_study_resource, null);
		resourceLayout.setTag(tagCounter++);
		// This row type gets neither padding nor a listener here. addStudyResource sets its top
		// margin through LayoutParams instead.
		resourceLayout.setType("lexueyuan");

		return resourceLayout;
	}

	/**
	 * 创建视频布局
	 */
	private RelativeLayout createVideoLayout(){
		RichTextRelativeLayout relativeLayout = (RichTextRelativeLayout) inflater.inflate(
				R.layout.teacher_homework_richtext_video, null);
		relativeLayout.setTag(tagCounter++);
		relativeLayout.setType("video");

		ImageView imageCloseView = (ImageView) relativeLayout.findViewById(R.id.image_close);
		ImageView imageView = (ImageView)relativeLayout.findViewById(R.id.iv_video_cover);
		imageView.setOnClickListener(videoClickListener);

		imageCloseView.setTag(relativeLayout.getTag());
		imageCloseView.setVisibility(View.GONE);

		relativeLayout.setPadding(SIDE_PADDING, TOP_PADDING, SIDE_PADDING, 0);
		return relativeLayout;
	}

	/**
	 * 创建带语音布局
	 */
	private RelativeLayout createAudioLayout(){
		RichTextRelativeLayout relativeLayout = (RichTextRelativeLayout) inflater.inflate(
				R.layout.teacher_homework_richtext_voice, null);
		relativeLayout.setTag(tagCounter++);
		relativeLayout.setType("audio");

		ImageView imageCloseView = (ImageView) relativeLayout.findViewById(R.id.close_audio);
		imageCloseView.setVisibility(View.GONE);

		relativeLayout.setPadding(SIDE_PADDING,0, SIDE_PADDING, 0);
		return relativeLayout;
	}

	/** 生成文本输入框 */
	public TextView createTextView(String hint, int paddingTop){
		TextView textView = (TextView) inflater.inflate(R.layout.teacher_homework_richtext_textview, null);
		textView.setTag(tagCounter++);
		// Selectable text lets the reader copy content even though the view is not editable. The
		// hint argument is shown as the actual text.
		textView.setTextIsSelectable(true);
		textView.setText(hint);
		textView.setPadding(SIDE_PADDING, paddingTop, SIDE_PADDING, 0);

		return textView;
	}

	/**
	 * 在特定位置添加音频布局
	 */
	public void addAudio(int index, RichAudioBean bean) {
		if (null == bean){
			return;
		}
		// The audio URL goes through toCdnUrl before it reaches the player. setPlayUrl and
		// setSecond are both called before apply().
		final String url = bean.getAudioUrl();
		final int second = bean.getSecond();
		final RelativeLayout audioLayout = createAudioLayout();
		AudioPlayView audioPlayView = (AudioPlayView) audioLayout.findViewById(R.id.audioPlayView);
		audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(url));
		audioPlayView.setSecond(second);
		audioPlayView.apply();
		addView(audioLayout, index);
	}

	/** 在特定位置添加文档布局 */
	public void addFile(int index, FileListBean bean) {
		// The bean type decides the block type string, the listener branch and the icon below.
		ViewGroup documentLayout = createDocumentLayout(bean.getType());
		ImageView iv_file_cover = (ImageView) documentLayout.findViewById(R.id.iv_file_cover);
		TextView tv_file_title = (TextView) documentLayout.findViewById(R.id.tv_file_title);
		tv_file_title.setText(bean.getName());
		// The URL is stored on the title view's tag. fileClickListener gets it back with
		// getTag().toString() to open the document.
		tv_file_title.setTag(bean.getUrl());
		if (bean.getType() == 1){
			// For real files, the icon is chosen from the file name by DocumentFileUtils, for
			// example from its extension. Links always get the same link icon.
			iv_file_cover.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(bean.getName()));
		}else {
			iv_file_cover.setBackgroundResource(R.mipmap.ic_document_link);
		}
		addView(documentLayout, index);
	}


	/** 生成问卷 */
	public void addExam(int index, RichExamBean content) {

		ViewGroup examRichTextRelativeLayout = createExamLayout();
		TextView correctRateView = (TextView) examRichTextRelativeLayout.findViewById(R.id.tv_correctRate);
		TextView finishTimeView = (TextView) examRichTextRelativeLayout.findViewById(R.id.tv_exam_name);
		TextView notMarkCountView = (TextView) examRichTextRelativeLayout.findViewById(R.id.tv_notMarkCount);
		TextView totalCorrectCountView = (TextView) examRichTextRelativeLayout.findViewById(R.id.tv_totalCorrectCount);
		TextView totalWrongCountView = (TextView) examRichTextRelativeLayout.findViewById(R.id.tv_totalWrongCount);

		//考试成绩
		if (content.getResultType() == 1){
			// Result type 1 shows a percentage. A rate string of "-1" means no rate and shows "-",
			// and for example "85" shows "85%".
			String correctRate = content.getCorrectRate().equals("-1") ? "-" : content.getCorrectRate() + "%";//正确率
			correctRateView.setText(correctRate);
		}else {
			if (content.getScore() == -1){
				correctRateView.setVisibility(View.INVISIBLE);

			}else {
				correctRateView.setVisibility(View.VISIBLE);
				// The score is divided by 10 and formatted with NumberUtils.format using 1 as its second
				// argument. When the score is -1, the rate view is made INVISIBLE instead of GONE,
				// so it still takes up space and the layout stays stable.
				correctRateView.setText(NumberUtils.format(content.getScore()/10,1));
			}
		}


		finishTimeView.setText(content.getTempName()); //问卷名称
		// Each count is put into a formatted string resource, so the wording and placement of the
		// number live in the resources.
		notMarkCountView.setText(context.getString(R.string.exam_no_mark_count,content.getNotMarkCount())); //未阅读数量
		totalCorrectCountView.setText(context.getString(R.string.exam_total_right_count,content.getCorrectCount())); //正确数
		totalWrongCountView.setText(context.getString(R.string.exam_total_wrong_count,content.getWrongCount())); //错误数
		addView(examRichTextRelativeLayout, index);
	}


	/** 生成图像加文本输入框 */
	public void addImage(int index, final RichImageBean content) {

		if (null == content){
			return;
		}

		// Width and height are the image's own pixel size. Either may be 0 when unknown, and the
		// fallbacks below handle that.
		final String filePath = content.getImageUrl();
		final int fileWidth = content.getWidth();
		final int fileHeigth = content.getHeight();



		RelativeLayout imageLayout = createImageLayout();
		DataImageView imageView = (DataImageView) imageLayout
				.findViewById(R.id.edit_imageView);
		TextView iv_long_tip = imageLayout.findViewById(R.id.iv_long_tip);
		// Unknown dimensions fall back to the screen width and a 250pt height. These fallback
		// values, not the raw ones, are stored on the DataImageView.
		int layout_width = fileWidth==0?ScreenUtils.getScreenWidth() : fileWidth;
		int layout_height = fileHeigth==0?AdaptScreenUtils.pt2Px(250) : fileHeigth;
		imageView.setImageUrl(filePath);
		imageView.setImageWidth(layout_width);
		imageView.setImageHeight(layout_height);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		String bigUrl;

		// The CDN form of the URL is used for loading. The DataImageView keeps the raw filePath,
		// which the image listener passes to the big-image viewer.
		String imageUrl = ImageUrlUtils.toCdnUrl(filePath); //原始图像

		//判断是否为长图或者GIF图
		boolean isLongBitmap = ImageUtils.isAspectRatioExceeded(layout_width,layout_height);

		// Long images and GIFs load the unresized CDN URL. Other images request a copy resized to
		// the screen width through withImageResize.
		if (isLongBitmap || ImageUtils.isGif(filePath)){ //长图或者GIF图
			bigUrl = imageUrl; //直接显示原图
		}else {
			bigUrl =  ImageUrlUtils.withImageResize(imageUrl,ScreenUtils.getScreenWidth());
		}

		// The display width is the screen width minus a 15pt margin on each side. For example,
		// with a 1080px screen and 45px margins it is 990px.
		int imageWidth = ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(15) * 2;
		// 图片高度动态计算
		int imageHeigth = layout_height * imageWidth / layout_width;
		// longImageThreshold is compared against the scaled pixel height. A 1000×6000 image at
		// 990px wide scales to 5940px, so the long-image tip is shown and the height is capped at
		// 250pt.
		if (imageHeigth > longImageThreshold){ //高度过大时，做缩放处理
			iv_long_tip.setVisibility(View.VISIBLE);
			imageHeigth = AdaptScreenUtils.pt2Px(250);
		}



		// The image is requested at half the computed display size to save memory. The view itself
		// still gets the full height through its LayoutParams below.
		ImageSize imageSize = new ImageSize(imageWidth/2,imageHeigth/2);
		ImageLoaderManager.getInstance().loadUrlSized(context,bigUrl,
				imageView,imageSize);


		// 动态设置图片的宽高
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, imageHeigth);
		// This margin is in raw pixels, not converted with pt2Px like the other sizes.
		layoutParams.bottomMargin = 10;
		imageView.setLayoutParams(layoutParams);


		addView(imageLayout, index);

	}

	/**
	 * 生成乐学院资源容器
	 */
	public void addStudyResource(int index, final TeacherRichLexueyuanBean resourceBean,final TeacherHomeworkDetailResult.SubmitListBean submitBean) {


		// A null bean, null data or an empty question list adds nothing, so no empty container is
		// ever shown.
		if (resourceBean == null || resourceBean.getData() == null || resourceBean.getData().size() == 0){
			return;
		}


		// The outer container holds the resource name and total-correct summary. Each question row
		// created in the loop is added to rl_container inside it.
		ViewGroup studyResourceContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.teacher_homework_richtext_study_resource_container,null);
		RoundLinearLayout rl_container = (RoundLinearLayout) studyResourceContainer.findViewById(R.id.rl_container);
		TextView tv_rightNum = (TextView) studyResourceContainer.findViewById(R.id.tv_rightNum); //答对的数量
		TextView tv_resourceName = (TextView) studyResourceContainer.findViewById(R.id.tv_resourceName); //资源作业的名字
		tv_resourceName.setText(resourceBean.getResourceName());

		//乐学院正常的资源做题的集合布局
		for (int i=0;i< resourceBean.getData().size();i++){
			// The summary is set once, on the first pass. It is shown only when the status is 3 or
			// scoring is automatic; otherwise the summary view keeps its layout visibility.
			if (i == 0){ 	//第一个题目显示做对的总数
				if (resourceBean.getStatus() == 3 || resourceBean.getIsAutoScore() == 1){
					int right = resourceBean.getRight(); //答对的次数
					int total = resourceBean.getTotal(); //答题的总次数
					// A full score uses one string and a partial score uses another. For example,
					// 5 of 5 uses homework_answer_total_tip, while 3 of 5 uses
					// homework_answer_total_tip2.
					if (right == total){
						tv_rightNum.setText(context.getString(R.string.homework_answer_total_tip,right,total));
					}else {
						tv_rightNum.setText(context.getString(R.string.homework_answer_total_tip2,right,total));
					}
					tv_rightNum.setVisibility(View.VISIBLE);

				}
			}
			String studentRecUrl = resourceBean.getData().get(i).getRecUrl();
			int recTime = resourceBean.getData().get(i).getRecTime();
			String title = resourceBean.getData().get(i).getTitle();
			int pass = resourceBean.getData().get(i).getPass();

			final RelativeLayout resourceLayout = createResourceLayout();
			AudioPlayView audioPlayView = (AudioPlayView) resourceLayout.findViewById(R.id.audioPlayView);
			TextView tv_question_title = (TextView) resourceLayout.findViewById(R.id.tv_question_title);
			ImageView iv_question_score = (ImageView) resourceLayout.findViewById(R.id.iv_question_score);

			boolean isRecPlayAble = false; //是否可以播放音频文件

			// A question without a student recording hides its player. isRecPlayAble records
			// whether a player is shown, and that decides how the hidden score icon behaves.
			if (TextUtils.isEmpty(studentRecUrl)){ //没有录音
				audioPlayView.setVisibility(View.GONE); //音频播放器
			}else {
				isRecPlayAble = true;
				audioPlayView.setVisibility(View.VISIBLE); //音频播放器
				audioPlayView.setPlayUrl(ImageUrlUtils.toCdnUrl(studentRecUrl));
				audioPlayView.setSecond(recTime);
				audioPlayView.apply();
			}
			// Question numbers start at 1, from the loop index plus one. For example, the third
			// item shows as "3.Title".
			tv_question_title.setText((i+1) + "." + title);	//设置题目标题 等于i +1

			boolean isShowScore = false;
			// Scores are shown for automatic scoring, or for manual scoring that has already been
			// corrected. An uncorrected manual resource shows no pass or fail icon.
			if (resourceBean.getIsAutoScore() == 1 || (resourceBean.getIsAutoScore() == 0 && resourceBean.getCorrected() == 1)){ //自动评分或者 手动评分，已经评完分
				isShowScore = true;
			}

			int visibility;
			if (isShowScore){
				visibility = View.VISIBLE;
			}else {
				// A hidden score stays INVISIBLE next to a shown player so the row layout keeps
				// its place. Without a player it becomes GONE.
				visibility = isRecPlayAble ? View.INVISIBLE : View.GONE;
			}
			iv_question_score.setVisibility(visibility); //设置分数的显示与隐藏

			if (isShowScore){
				iv_question_score.setBackgroundResource(pass == 1 ? R.mipmap.ic_homework_pass : R.mipmap.ic_homework_failed);
			}

			// 设置资源布局的宽高和上边距
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = AdaptScreenUtils.pt2Px(15);
			rl_container.addView(resourceLayout,layoutParams);
		}

		// Only manually scored resources get the evaluate button. Its label switches to the
		// re-mark text once getCorrected() is 1.
		boolean wait_evaluate = resourceBean.getIsAutoScore() == 0; //人工评价
		if (wait_evaluate){
			//动态加入一个评价布局的容器
			ViewGroup evaluateContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.teacher_homework_answer_evaluate_manual,null);
			TextView btn_evaluate_h5_text = evaluateContainer.findViewById(R.id.btn_evaluate_h5_text);
			String evaluateText = resourceBean.getCorrected() == 1 ? getContext().getString(R.string.homework_remark_again_text) : getContext().getString(R.string.homework_evaluate_text);
			btn_evaluate_h5_text.setText(evaluateText);


			rl_container.addView(evaluateContainer);
			//点击跳转到H5评价页面
			rl_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The student's avatar, name, submit time and resource name are copied onto
					// resourceBean, changing it on each click. That happens before it is
					// serialised, so the web page gets them in the JSON.
					if ( !ClickUtils.isFastClick(v) && resourceBean != null){
						resourceBean.setStudentAvatar(submitBean.getAvatar());  //设置学生头像
						resourceBean.setStudentName( submitBean.getName());		//设置学生名字
						resourceBean.setSubmitTime(submitBean.getSubmitTime()); //提交时间
						resourceBean.setResourceName(submitBean.getResourceName());  //资源名称
						String json = GsonUtils.toJson(resourceBean);
						// The JSON is handed over through SharedPreferences under a fixed key
						// rather than as an intent extra. The page opened next is expected to read
						// it there.
						SPUtils.getInstance().put("HOMEWORK_ANSWER_LEXUEYUAN",json); //SPUtils 存储json字符串
						WebViewActivity.start(getContext(), WebUrls.getVsScoreUrl()); //跳转到老师评分的H5页面
					}
				}
			});
		}


		// Unlike the other add methods, this block is appended after the current children, and the
		// index argument is not used.
		addView(studyResourceContainer);


	}


	/**给文本监听布局添加一个文本输入框*/
	public void addText(int index, CharSequence filePath){
		TextView textView = createTextView("", TOP_PADDING);

		// The link mask is set before setText because autolinking runs as the text is set. Web,
		// email, phone and map patterns in the content become links.
		textView.setAutoLinkMask(Linkify.ALL);

		textView.setText(filePath);
		addView(textView, index);

	}



	/** 在特定位置添加视频布局 */
	public void addVideo(int index, RichVideoBean content){
		if (content != null){
			String coverPath = content.getCoverUrl();
			String videoPath = content.getVideoUrl();
			int width = content.getWidth();
			int heigth = content.getHeight();

			RelativeLayout videoLayout = createVideoLayout();
			DataImageView videoCover = (DataImageView) videoLayout
					.findViewById(R.id.iv_video_cover);
			// The raw video path is stored both as the absolute path and as the URL. The listener
			// reads only getVideoUrl and getVideoCoverUrl back.
			videoCover.setVideoCoverUrl(coverPath);
			videoCover.setVideoAbsolutePath(videoPath);
			videoCover.setVideoUrl(videoPath);
			videoCover.setVideoWidth(width);
			videoCover.setVideoHeight(heigth);
			videoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);

			int layout_width = width==0?800 : width;
			int imageWidth = ScreenUtils.getScreenWidth() - AdaptScreenUtils.pt2Px(15) * 2;
			// 图片高度动态计算
			int layout_height = heigth==0?AdaptScreenUtils.pt2Px(250) : heigth;
			// As in addImage, a height of 0 falls back to 250dp, so a video with no known height
			// still gets a visible cover. The width falls back to 800 to avoid dividing by zero.
			int imageHeigth = layout_height * imageWidth / layout_width;
			// For a 1920×1080 video and a 990px display width, the cover height is 1080 × 990 /
			// 1920 = 556, with integer truncation.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, imageHeigth);
			layoutParams.bottomMargin = 10;
			videoCover.setLayoutParams(layoutParams);
			// Unlike images, the cover is loaded at full display size, with a horizontal default
			// image as the placeholder. There is no long-image cap.
			ImageSize imageSize = new ImageSize(imageWidth,imageHeigth);
			ImageLoaderManager.getInstance().loadUrlSizedPlaceholder(context,ImageUrlUtils.toCdnUrl(coverPath), videoCover,imageSize,R.mipmap.bg_default_image_horizontal);

			addView(videoLayout, index);
		}



	}

	public void initClickListeners() {
		imageClickListener = (v) -> {

			if (ClickUtils.isFastClick(v)){
				return;
			}

			List<String> imageList = new ArrayList<>();
			// The gallery is rebuilt on every click from the current children, in display order.
			// It uses only the relative-layout blocks whose type is "image", so every image in the
			// view can be paged through.
			for (int i=0;i<getChildCount();i++){
				View childView = getChildAt(i);
				if (childView instanceof RichTextRelativeLayout){
					RichTextRelativeLayout richTextRelativeLayout = (RichTextRelativeLayout) childView;
					if (richTextRelativeLayout.getType().equals("image")){
						View editImageView = childView.findViewById(R.id.edit_imageView);
						DataImageView dataImageView = (DataImageView) editImageView;
						// The raw, non-CDN URL is collected, which matches what the selected view
						// reports below. The viewer can then find the selected image in the list.
						imageList.add(dataImageView.getImageUrl()); //原始图像地址，用于显示原图或者大图
					}
				}
			}

			// A click whose source is not a DataImageView still opens the gallery, with an empty
			// selected URL.
			String selectedImageUrl = "";
			if (v instanceof DataImageView){
				DataImageView dataImageView = (DataImageView) v;
				selectedImageUrl =  dataImageView.getImageUrl(); //当前被选中的图片
			}

			WatchBigImageActivity.start(context,imageList,selectedImageUrl);
		};

		videoClickListener = (v) -> {
			if (ClickUtils.isFastClick(v)){
				return;
			}

			// The source must be a cover DataImageView, set by addVideo; any other source is
			// ignored.
			if (v instanceof DataImageView){
				DataImageView dataImageView = (DataImageView) v;
				String videoPath = dataImageView.getVideoUrl(); //原始视频地址
				String coverPath = dataImageView.getVideoCoverUrl(); //原始图片地址

				// Both addresses are converted to CDN form only now, since the view holds the raw
				// paths given to addVideo.
				videoPath =  ImageUrlUtils.toCdnUrl(videoPath); //视频原始地址
				coverPath = ImageUrlUtils.toCdnUrl(coverPath); //图片原始地址

				WatchVideoActivity.start(context,videoPath,coverPath);
			}
		};

		fileClickListener = (fileView) -> {
			if (ClickUtils.isFastClick(fileView)){
				return;
			}

			if (fileView instanceof RichTextRelativeLayout){
				RichTextRelativeLayout documentLayout = (RichTextRelativeLayout) fileView;
				TextView tv_file_title = (TextView) documentLayout.findViewById(R.id.tv_file_title);
				// The path comes from the title's tag set in addFile, and the name comes from its
				// visible text.
				String documentPath = tv_file_title.getTag().toString();
				String documentName = tv_file_title.getText().toString();
				// A type other than "file" or "link" does nothing. createDocumentLayout only ever
				// sets these two.
				if (documentLayout.getType().equals("file")){ //文档浏览打开
					DocPreviewActivity.start(context,documentPath,documentName);
				}else if (documentLayout.getType().equals("link")){
					WebViewActivity.start(context,documentPath,documentName); //h5页面打开
				}
			}
		};
	}






}
