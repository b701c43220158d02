/*
 * Shows the image messages of one IM conversation in a swipeable pager, opening on the image
 * passed to start, and offers to save an image on a long press. initView2 reads the message from
 * the intent, builds the adapter, then asks the IM client for image messages before and after the
 * current message id. The FRONT reply reverses its batch, appends the current image last and
 * attaches the adapter at that index. A reply in any other case appends its images and refreshes
 * the pager and the index label. images and currentIndex are shared by both replies, the adapter
 * and the page listener, and showPage wires each page when the adapter inflates it.
 */
package com.lorlara.module_message.ui.activity.im;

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
import com.lorlara.module_message.R;
import com.lorlara.module_message.R2;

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
 * 描述: 看大图
 */
public class WatchImageActivity extends BaseActivity {
    /**
     * Extra key under which start stores the Message that parseIntent reads back.
     */
    public static final String EXTRA_CURRENT_MESSAGE = "EXTRA_CURRENT_MESSAGE";
    @BindView(R2.id.photoViewpager)
    ViewPagerFixed mPhotoViewPager;
    @BindView(R2.id.container)
    RelativeLayout mContainer;
    @BindView(R2.id.tv_index_count)
    TextView tvIndexCount;
    private Conversation.ConversationType conversationType;
    private String targetId = null;
    private ImageMessage imageMessage;
    private Message currentMessage;
    /**
     * Index of the page on screen. It is set to the current image's slot by the first FRONT reply
     * and afterwards by onPageSelected.
     */
    private int currentIndex = 0;
    /**
     * Pager entries shared by both history replies and the adapter. Items are only appended, never
     * removed.
     */
    private List<ImageItem> images = new ArrayList<>();
    /**
     * Holds the PhotoView of the page most recently set up by showPage, not necessarily the one on
     * screen.
     */
    private PhotoView photoView;
    private PagerAdapter pagerAdapter;
    /**
     * True until the FRONT reply has added the current image and attached the adapter, so that
     * step runs only once.
     */
    private boolean firstLoad = true;
    private PictureSaveDialog saveDialog;
    private int messageId;

    /**
     * Asks for permissions first. Only when all are granted does it download the path through
     * Glide into a File and pass it to saveImage. If permission is refused or the download fails,
     * nothing is saved and the user is not told.
     */
    private void loadImage(String path) {
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Glide.with(WatchImageActivity.this)
                        .download(path)
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                saveImage(resource, false);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable placeholder) {
                                super.onLoadFailed(placeholder);
                            }
                        });
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestPermissions();
    }

    private void saveImage(File image, boolean revertBgColor) {
        // Copies the downloaded file into the gallery through FileOpenUtils.
        FileOpenUtils.saveToGallery(this, image, true);
    }

    /**
     * 显示图片
     */
    private void showPage(final int position) {
        // Finds the page by the position tag set in instantiateItem, so it must run after that
        // view is added and tagged.
        photoView = mPhotoViewPager.findViewWithTag(position).findViewById(R.id.iv_item_photoview);

        // 显示图片
        ImageSize imageSize = new ImageSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        // Loads the entry's full image, not its thumbnail, at screen size, with a default
        // placeholder.
        ImageLoaderManager.getInstance().loadUriSizedCircle(this, images.get(position).getUri(), photoView, imageSize, R.mipmap.bg_default_image_horizontal);

        // 点击图片
        photoView.setOnPhotoTapListener((view, x, y) -> finish());
        // 拉动图片
        photoView.setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 上下滑动
                if (e2.getY() - e1.getY() > 180.0F) {
                    finish();
                }
                return false;
            }
        });

        // 长按图片
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (photoView != null) {
                    // Uses the position captured when this page was built, so the dialog gets the
                    // item on this page even after photoView has moved on to another page.
                    ImageItem item = images.get(position);
                    showSaveDialog(item);
                }
                return false;
            }
        });
    }

    /**
     * 解析参数
     */
    private void parseIntent() {
        // If no message was passed, the method returns with every field left unset. The content
        // cast assumes that the message holds an ImageMessage.
        currentMessage = getIntent().getParcelableExtra(EXTRA_CURRENT_MESSAGE);
        if (currentMessage == null) return;
        imageMessage = (ImageMessage) currentMessage.getContent();
        conversationType = currentMessage.getConversationType();
        messageId = currentMessage.getMessageId();
        targetId = currentMessage.getTargetId();
    }

    public static void start(Context context, Message currentMessage) {
        Intent intent = new Intent(context, WatchImageActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start the viewer from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_CURRENT_MESSAGE, currentMessage);
        context.startActivity(intent);
    }

    /**
     * 获取该聊天的图片
     */
    private void loadHistoryMessages(int messageId, RongCommonDefine.GetMessageDirection direction) {
        // Without a target id no history is requested, so the pager never gets an adapter.
        if (!TextUtils.isEmpty(targetId)) {
            // Requests at most 20 messages with the image object name "RC:ImgMsg", counted from
            // messageId in the given direction.
            RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, "RC:ImgMsg", messageId, 20, direction, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    if (messages != null) {
                        // FRONT results are reversed into ascending order before they are
                        // appended.
                        if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT)) {
                            // 正序排列
                            Collections.reverse(messages);
                        }
                        for (int i = 0; i < messages.size(); i++) {
                            Message message = messages.get(i);
                            // Skips non-image content and any image that has no thumbnail or no
                            // usable URI. The local URI is preferred over the remote one.
                            if (!(message.getContent() instanceof ImageMessage)) continue;
                            ImageMessage imageMessage = (ImageMessage) message.getContent();
                            Uri imageUrl = imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri();
                            if (imageMessage.getThumUri() == null || imageUrl == null)
                                continue;

                            ImageItem item = new ImageItem(message.getMessageId(), imageMessage.getThumUri(), imageUrl, message.getMessageDirection());
                            images.add(item);
                            String info = imageMessage.getThumUri() + "---" + imageUrl + "---" + message.getMessageDirection();
                        }
                    }
                    // On the first FRONT reply the current image goes last, so its index is size
                    // minus one. For example, 5 older images put it at index 5, and the adapter is
                    // attached there.
                    if (direction.equals(RongCommonDefine.GetMessageDirection.FRONT) && firstLoad) {
                        // 第一次加载要将自己加入
                        Uri imageUrl = imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri();
                        ImageItem item = new ImageItem(WatchImageActivity.this.messageId, imageMessage.getThumUri(), imageUrl, currentMessage.getMessageDirection());
                        images.add(item);
                        currentIndex = images.size() - 1;
                        firstLoad = false;
                        mPhotoViewPager.setAdapter(pagerAdapter);
                        mPhotoViewPager.setCurrentItem(currentIndex);
                    } else if (images.size() > 0) {
                        pagerAdapter.notifyDataSetChanged();
                        // 更新标题
                        tvIndexCount.setText((currentIndex + 1) + "/" + images.size());
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * Builds the adapter over images and the page listener. The adapter is attached only later, by
     * the first FRONT reply.
     */
    private void initViewPager() {
        pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // The count follows images.size(), so notifyDataSetChanged picks up appended
                // items.
                return images == null ? 0 : images.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position,
                                    @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container,
                                          final int position) {
                // The page is added to the container and tagged with its position before showPage
                // runs, because showPage looks the view up by that tag.
                final View view = LayoutInflater.from(WatchImageActivity.this).inflate(R.layout.message_item_photo_viewpager, null);
                container.addView(view);
                view.setTag(position);
                showPage(position);

                return view;
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }
        };

        // 设置pager adapter
        mPhotoViewPager.setOffscreenPageLimit(3);
        mPhotoViewPager.setPageMargin(SizeUtils.dp2px(10.0F));
        mPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the label as a 1-based count. For example, position 2 of 7 items shows
                // "3/7".
                currentIndex = position;
                tvIndexCount.setText((currentIndex + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * A new dialog is created on each call, since the dialog shows itself only when built, so
     * saving acts on the latest item.
     */
    private void showSaveDialog(ImageItem item) {
        if (item == null) {
            return;
        }
        saveDialog = new PictureSaveDialog(this);
        saveDialog.setListener(new PictureSaveDialog.SaveListener() {
            @Override
            public void onSave() {
                try {
                    String path;
                    // An image you sent may point to a local file. A URI that does not start with
                    // "http" is turned into an absolute file path through java.net.URI. A received
                    // image's URI is used as it is. Any conversion error is printed and the image
                    // is not saved.
                    if (item.getDirection() == Message.MessageDirection.SEND) {
                        // 自己发的，可能是本地文件
                        path = item.getUri().toString().startsWith("http") ? item.getUri().toString() : new File(new URI(item.getUri().toString())).getAbsolutePath();
                    } else {
                        path = item.getUri().toString();
                    }
                    loadImage(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_rongcloud_watch_image;
    }

    @Override
    protected void initView2() {
        parseIntent();
        // 初始化ViewPager
        initViewPager();
        // 加载历史消息
        loadHistoryMessages(messageId, RongCommonDefine.GetMessageDirection.FRONT);
        loadHistoryMessages(messageId, RongCommonDefine.GetMessageDirection.BEHIND);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // On API 21 and later the status bar turns transparent and the layout extends behind it.
        // Older versions use the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * One pager entry. Its display URI and its sent or received direction decide how onSave builds
     * the download path.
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
