package com.lorlara.camp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.VideoActivity;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.normal.VideoInfo;
import com.lorlara.camp.util.BitmapUtil;
import com.lorlara.camp.util.DensityUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.LogUtil;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.senab.photoview.PhotoView;

/**
 * Lint check is suppressed because the constructor takes imageUrl and position directly; it also
 * keeps them in the fragment arguments, from which a fragment the system rebuilds reads them.
 */
@SuppressLint("ValidFragment")
public class ImageFragment extends BaseFragment {
    private String imageUrl;
    private int position;
    private Unbinder unbinder;
    private View rootView;

    private VideoInfo videoInfo;
    private VideoActivity activity;
    @BindView(R.id.iv_video)
    PhotoView mPhotoView;
    @BindView(R.id.tv_page_index)
    TextView tvPageIndex;

    public ImageFragment(String imageUrl, int position) {
        this.imageUrl = imageUrl;
        this.position = position;
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putInt("position", position);
        setArguments(args);
    }

    // The system rebuilds the fragment with this one, after a rotation or a restored process
    public ImageFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
            position = getArguments().getInt("position");
        }
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when onCreate runs for an unregistered instance.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no parent applies the layout params of the root element.
        rootView = inflater.inflate(R.layout.item_video_image, null);
        unbinder = ButterKnife.bind(this, rootView);
        initialize();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = (VideoActivity) getActivity();
    }

    private void initialize() {
        initActivity();
        showImage();
    }

    /**
     * The activity is read here because onActivityCreated runs after onCreateView, and showImage
     * needs activity.videoInfo before then.
     */
    private void initActivity() {
        activity = (VideoActivity) getActivity();
    }

    private void showImage()
    {
        // Screen width is put into the remote URL so the image is requested at that width.
        int width = DensityUtil.getScreenWidth(InnerAPI.context);
        // A VideoInfo already received through the event is kept; the activity's copy is only a
        // fallback.
        if (videoInfo == null && activity != null){
            videoInfo = activity.videoInfo;
        }

        if (videoInfo != null){
            // Paths starting with "/" are local files, anything else is a remote image key
            if (imageUrl.startsWith("/")) {
                // Local files are decoded with sampling bounded to 720x1280 rather than at full
                // size.
                mPhotoView.setImageBitmap(BitmapUtil.decodeSampledBitmap(imageUrl, 720, 1280));
            } else {
                mPhotoView.setDrawingCacheEnabled(false);
                Glide.with(InnerAPI.context)
                        .load("http://images.example/"+imageUrl+"?x-oss-process=image/resize,w_"+width)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mPhotoView);
            }
        }

        // When there is a video it takes the first page, so images are shifted by one
        if (TextUtils.isEmpty(videoInfo.videoUrl)){
            // With no video, position is shown as is, e.g. position 2 of 5 banner images gives
            // "2/5".
            tvPageIndex.setText(position + "/" + videoInfo.bannerImages.size());
        }else {
            // With a video, position 2 of 5 banner images gives "3/6".
            tvPageIndex.setText((position + 1) + "/" + (videoInfo.bannerImages.size() + 1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives VideoInfo posted on the bus and reloads a remote image from the URL without the
     * width parameter; a local file stays as showImage decoded it.
     */
    @Subscribe
    public void getVideoDean(VideoInfo videoInfo)
    {
        LogUtil.logInfo("图片接收到数据");
        this.videoInfo = videoInfo;
        if (!imageUrl.startsWith("/")) {
            ImageViewUtil.loadImage(mPhotoView, "http://images.example/"+imageUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick({R.id.iv_video, R.id.rl_video_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video:
                break;
            case R.id.rl_video_image:
                // A tap on the surrounding container closes the activity, while a tap on the photo
                // itself does nothing.
                getActivity().finish();
                break;
        }
    }


}
