/*
 * Shows the image messages of one RongIM conversation in a swipeable full-screen pager, opened on
 * the message passed in the intent. Startup reads that message, builds the adapter, then asks the
 * RongIM client for up to 20 image messages on each side of it. Each reply appends to the shared
 * images list, whose order is the page order. The first FRONT reply also appends the opening
 * image, attaches the adapter and jumps to that image, while other replies only refresh the pager
 * and the counter. Each page's photo closes the screen on a tap or a downward fling, and a long
 * press offers to save the image to the gallery after a permission request.
 */
package com.lorlara.module_teacher_message.ui.activity.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.photoview.OnSingleFlingListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.widget.dialog.PictureSaveDialog;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.model.ImageSize;
import com.lorlara.library_common.widget.viewpager.ViewPagerFixed;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.R2;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 照片查看 页面
 */
public class WatchImageActivity extends BaseActivity {
    /**
     * Intent key for the parcelable Message that start puts in and parseIntent reads back.
     */
    public static final String EXTRA_CURRENT_MESSAGE = "EXTRA_CURRENT_MESSAGE";

    @BindView(R2.id.container)
    RelativeLayout mContainer;
    @BindView(R2.id.photoViewpager)
    ViewPagerFixed mPhotoViewPager;
    @BindView(R2.id.tv_index_count)
    TextView tvIndexCount;


    private PagerAdapter pagerAdapter;

    /**
     * Stays null when the intent carries no message, which makes loadHistoryMessages do nothing,
     * so the pager then never receives its adapter.
     */
    private String targetId = null;
    private ImageMessage currentImage;
    private Message currentMessage;

    private int messageId;
    private Conversation.ConversationType conversationType;
    /**
     * Zero-based page index; the counter shows it plus one.
     */
    private int currentIndex = 0;
    /**
     * True until the first FRONT reply appends the opening image, so that image is added only
     * once.
     */
    private boolean pendingCurrent = true;
    /**
     * Photo view bound most recently by bindPhoto, replaced each time a page is created.
     */
    private PhotoView currentPhoto;

    /**
     * Pager data in page order; each history reply is appended at the end, and the opening image
     * goes in right after the first FRONT reply's images.
     */
    private List<ImageItem> images = new ArrayList<>();
    private PictureSaveDialog saveDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_activity_rongcloud_watch_image;
    }

    @Override
    protected void initView2() {
        // Order matters: parseIntent sets messageId, targetId and conversationType, which the
        // loads use, and initPager creates the adapter that their callbacks attach or refresh.
        parseIntent();
        initPager();
        loadHistoryMessages(messageId, RongCommonDefine.GetMessageDirection.FRONT);
        loadHistoryMessages(messageId, RongCommonDefine.GetMessageDirection.BEHIND);
    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return (view == object);
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {

                // Inflated without a parent and added by hand, because the page must already be in
                // the container when bindPhoto looks it up.
                View view = LayoutInflater.from(WatchImageActivity.this).inflate(R.layout.teacher_message_item_photo_viewpager, null);
                container.addView(view);
                // The tag must be set before bindPhoto runs, since it finds this view through
                // findViewWithTag(position).
                view.setTag(position);
                bindPhoto(position);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        // Keeps three pages on each side alive, so they are created and their images loaded ahead
        // of a swipe.
        mPhotoViewPager.setOffscreenPageLimit(3);
        mPhotoViewPager.setPageMargin(SizeUtils.dp2px(10.0F));
        mPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: selecting position 2 with 10 images shows 3/10.
                currentIndex = position;
                tvIndexCount.setText((currentIndex + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void bindPhoto(final int index) {
        // Relies on instantiateItem having tagged and added the page for this index; otherwise
        // findViewWithTag returns null.
        currentPhoto = mPhotoViewPager.findViewWithTag(index).findViewById(R.id.iv_item_photoview);
        // Sizes the load to the screen's full width and height.
        ImageSize imageSize=new ImageSize(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight());
        ImageLoaderManager.getInstance().loadUriSizedCircle(this,images.get(index).getUri(), currentPhoto,imageSize, R.mipmap.bg_default_image_horizontal);

        currentPhoto.setOnPhotoTapListener((view, x, y) -> finish());
        currentPhoto.setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a downward drag counts, since e1 is the press and e2 the later point: going
                // from y 400 to 620 gives 220, over 180, so the screen closes. Returning false
                // leaves the fling to other handlers.
                float diffY = e2.getY() - e1.getY();
                if (diffY > 180.0) {
                    finish();
                }
                return false;
            }
        });
        currentPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (currentPhoto != null) {
                    showSaveDialog(images.get(index));
                }
                // Returning false does not consume the long press.
                return false;
            }
        });
    }

    private void showSaveDialog(ImageItem item) {
        if (item == null) {
            return;
        }
        // A new dialog is built on each call, since it shows itself only when built, so onSave
        // saves the item passed here.
        saveDialog = new PictureSaveDialog(this);
        saveDialog.setListener(new PictureSaveDialog.SaveListener() {
            @Override
            public void onSave() {
                try {
                    String localPath;
                    if (item.getDirection() == Message.MessageDirection.SEND) {
                        if (item.getUri().toString().startsWith("http")) {
                            localPath = item.getUri().toString();
                        } else {
                            localPath = new File(new URI(item.getUri().toString())).getAbsolutePath();
                        }
                    } else {
                        localPath = item.getUri().toString();
                    }
                    saveImage(localPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancel() {
            }
        });
    }

    private void saveImage(final String path) {
        // The download starts only once the permissions are granted; on refusal nothing happens.
        PermissionRequester requester = new PermissionRequester(WatchImageActivity.this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // Glide downloads into a File from either a local path or a web address, and that
                // file is then handed to saveToGallery.
                Glide.with(WatchImageActivity.this)
                        .download(path)
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File result, Transition<? super File> glideAnimation) {
                                saveToGallery(result, false);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }
                        });
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestPermissions();
    }

    private void saveToGallery(File sourceFile, boolean isBitmap) {

        FileOpenUtils.saveToGallery(this, sourceFile, true);
    }


    /**
     * 加载历史消息
     *
     * @param messageId 起始消息 id
     * @param direction GetMessageDirection.FRONT：上一页 GetMessageDirection.BEHIND：下一页
     */
    private void loadHistoryMessages(int messageId, final RongCommonDefine.GetMessageDirection direction) {
        if (!TextUtils.isEmpty(targetId)) {

            // Asks for up to 20 messages of RongIM's image type next to messageId in the given
            // direction; the results arrive on the callback.
            RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, "RC:ImgMsg", messageId, 20, direction, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {

                    if (messages != null) {
                        if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT)) {
                            // FRONT results are reversed before they are appended, so they end up
                            // in the opposite order to the one returned.
                            Collections.reverse(messages);
                        }
                        for (int i = 0; i < messages.size(); i++) {
                            Message message = messages.get(i);
                            if (message.getContent() instanceof ImageMessage) {
                                ImageMessage imageMessage = (ImageMessage) message.getContent();
                                // The local copy is preferred, and the remote URI is used only
                                // when there is no local one. Messages lacking a thumbnail or any
                                // photo URI are skipped.
                                Uri photoUri = imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri();
                                if (imageMessage.getThumUri() != null && photoUri != null) {
                                    images.add(new ImageItem(message.getMessageId(), imageMessage.getThumUri(), photoUri, message.getMessageDirection()));
                                    String msg = imageMessage.getThumUri() + "---" + photoUri + "---" + message.getMessageDirection();
                                }
                            }
                        }
                    }
                    //没有加载下一页信息  pendingCurrent 仅执行一次
                    if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT) && pendingCurrent) {
                        // The opening image goes after the FRONT results, so its index is the list
                        // size minus one: with 5 FRONT images it becomes index 5.
                        Uri photoUri = currentImage.getLocalUri() == null ? currentImage.getRemoteUri() : currentImage.getLocalUri();
                        images.add(new ImageItem(WatchImageActivity.this.messageId, currentImage.getThumUri(), photoUri, currentMessage.getMessageDirection()));
                        currentIndex = images.size() - 1;
                        pendingCurrent = false;
                        // The adapter is attached only here, so the pager stays empty until the
                        // first FRONT reply.
                        mPhotoViewPager.setAdapter(pagerAdapter);
                        mPhotoViewPager.setCurrentItem(currentIndex);
                    } else {
                        if (images.size() > 0) {
                            // Later replies only refresh the pager; pages already shown keep their
                            // positions because new items go at the end.
                            pagerAdapter.notifyDataSetChanged();
                            tvIndexCount.setText((currentIndex+1) + "/" + images.size());
                        }

                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }


    private void parseIntent() {
        // Without the extra, every field below stays unset and the activity has nothing to page
        // through.
        currentMessage = getIntent().getParcelableExtra(EXTRA_CURRENT_MESSAGE);
        if (currentMessage == null) {
            return;
        }

        // Expects the message content to be an ImageMessage; any other content type fails this
        // cast.
        currentImage = (ImageMessage) currentMessage.getContent();
        conversationType = currentMessage.getConversationType();
        messageId = currentMessage.getMessageId();
        targetId = currentMessage.getTargetId();

    }

    public static void start(Context context, Message message) {
        Intent starter = new Intent(context, WatchImageActivity.class);
        // NEW_TASK lets callers pass a non-activity context.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(EXTRA_CURRENT_MESSAGE, message);
        context.startActivity(starter);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // From API 21 the status bar is made transparent and content is laid out beneath it; older
        // versions use the translucent status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * One pager entry: the photo URI to load and save, plus the message direction that decides how
     * onSave turns that URI into a path.
     */
    private class ImageItem {
        private Uri thumbUri;
        private Uri uri;
        private Message.MessageDirection direction;

        ImageItem(int messageId, Uri thumbUri, Uri uri, Message.MessageDirection direction) {
            this.thumbUri = thumbUri;
            this.uri = uri;
            this.direction = direction;
        }

        public Uri getUri() {
            return uri;
        }

        public Message.MessageDirection getDirection() {
            return direction;
        }
    }
}
