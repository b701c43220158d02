/*
 * Shows a one-time guide overlay over the class fragment's function-setting icon. show stores the
 * fragment and posts showGuideTask 300 ms later. It does this only when the saved preference does
 * not yet mark the guide as done and the icon is not GONE. The task circles the icon, inflates a
 * hint layout with a bobbing hand, and waits for a tap on the highlight. That tap removes the
 * overlay, saves the done flag and opens the fragment's function setting. stop cancels the hand
 * animation and drops any pending post.
 */
package com.lorlara.module_classregister.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.ui.fragment.ClassFragment;

/**
 * 班级管理辅助提示工具类
 */
public class GuideHelper {

    /**
     * Set by show and read by the task, so show must run before the task does.
     */
    private ClassFragment fragment;

    /**
     * Recreated each time the guide layout inflates; stop cancels only the latest one.
     */
    private AnimatorSet animatorSet;

    /**
     * Set from guideBuilder.show(); the highlight's click listener uses it to remove the overlay.
     */
    private com.app.hubert.guide.core.Controller guideController;

    /**
     * A Handler with no arguments binds to the Looper of the thread that creates this object, so
     * posted tasks run on that thread.
     */
    private Handler handler = new Handler();

    public void stop() {
        if(animatorSet!=null){
            animatorSet.cancel();
        }
        // A null token removes every callback and message, including a pending showGuideTask.
        handler.removeCallbacksAndMessages(null);
    }

    private Runnable showGuideTask = new Runnable() {
        @Override
        public void run() {
            // The fragment may be hidden during the 300 ms delay; in that case no guide is shown.
            if(fragment.isHidden()){
                return;
            }

            //控制,点击提示层页面事件
            HighlightOptions.Builder guideControlBuilder = new HighlightOptions.Builder();
            guideControlBuilder.setOnHighlightDrewListener(new com.app.hubert.guide.listener.OnHighlightDrewListener() {
                @Override
                public void onHighlightDrew(Canvas canvas, RectF rect) {
                    Paint paint = new Paint();
                    paint.setColor(Utils.getApp().getResources().getColor(R.color.blue_FF4787FF));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAntiAlias(true);
                    // The stroke width is 15 raw pixels, while the circle radius of 22 dp is
                    // converted to pixels and centred on the highlight rect.
                    paint.setStrokeWidth(15);
                    canvas.drawCircle(rect.centerX(), rect.centerY(), SizeUtils.dp2px(22.0f), paint);
                }

            });
            guideControlBuilder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A tap that ClickUtils.isFastClick reports is ignored, so the steps below do
                    // not run again for it.
                    if(ClickUtils.isFastClick(v)){
                        return;
                    }

                    // The overlay is removed first, then the flag that show checks is saved; once
                    // it is true, show no longer schedules the guide.
                    guideController.remove();

                    //做过引导后记录
                    SPUtils.getInstance().put("GUIDE_FUNCTION_SETTING_ENTRANCE", true);

                    fragment.openFunctionSetting();
                }
            });

            HighlightOptions guideControl = guideControlBuilder.build();

            // 可定位的view
            int[] location = new int[2];
            // Uses screen coordinates and grows the rect by 3 dp on each side. For example, a
            // 60x60 icon at (100,200) with 3 dp = 9 px gives RectF(91,191,169,269).
            fragment.mIvFunctionSetting.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int deviation = SizeUtils.dp2px(3);
            RectF rectF = new RectF(x - deviation, y - deviation, x + fragment.mIvFunctionSetting.getMeasuredWidth()
                    + deviation, y + fragment.mIvFunctionSetting.getMeasuredHeight() + deviation);


            //引导层1
            com.app.hubert.guide.core.Builder guideBuilder = com.app.hubert.guide.NewbieGuide.with(fragment.getActivity());
            // alwaysShow(true) is paired with the preference check in show, which decides whether
            // the guide appears.
            guideBuilder.setLabel("guide5");
            guideBuilder.alwaysShow(true);
            com.app.hubert.guide.model.GuidePage options = com.app.hubert.guide.model.GuidePage.newInstance();
            options.addHighLightWithOptions(rectF, HighLight.Shape.OVAL, guideControl);
            options.setLayoutRes(R.layout.classregister_guide_function_setting);
            options.setOnLayoutInflatedListener(new OnLayoutInflatedListener() {

                @Override
                public void onLayoutInflated(View view, com.app.hubert.guide.core.Controller controller) {

                    // The top padding depends on which panels are visible: 67 dp with none, 124 dp
                    // when the create tip shows, and 70 dp more when the apply panel shows. With
                    // both visible, the padding is 194 dp.
                    int offset = SizeUtils.dp2px(fragment.mRlClassCreateTip.getVisibility()==View.VISIBLE?124:67);
                    view.setPadding(0, fragment.mLnClassApply.getVisibility() == View.VISIBLE ? offset + SizeUtils.dp2px(70) : offset, 0, 0);
                    ImageView imageView = view.findViewById(R.id.iv_hand);
                    int pixels = -SizeUtils.dp2px(30);
                    // The keyframes 0, -30 dp, -30 dp, 0 lift the hand, hold it and drop it back
                    // over the 2000 ms set duration. The animation repeats until stop cancels it.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationY", 0, pixels, pixels, 0);
                    animator.setRepeatCount(ObjectAnimator.INFINITE);
                    animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animator);
                    animatorSet.setDuration(2000);
                    animatorSet.start();
                }
            });
            // Taps outside the highlight do not dismiss the overlay; only the highlight's click
            // listener closes it.
            options.setEverywhereCancelable(false);
            options.setBackgroundColor(Utils.getApp().getResources().getColor(R.color.black_B3000000));

            guideBuilder.addGuidePage(options);


            // Stored so the highlight's click listener can remove this overlay later.
            guideController = guideBuilder.show();

        }
    };

    public void show(ClassFragment fragment) {
        this.fragment = fragment;

        if(handler==null){
            handler = new Handler();
        }
        // Dropping a pending task first means repeated show calls within 300 ms leave only one
        // scheduled guide.
        handler.removeCallbacks(showGuideTask);

        // The guide is scheduled only if the saved flag is still false and the setting icon is not
        // GONE.
        if (!SPUtils.getInstance().getBoolean("GUIDE_FUNCTION_SETTING_ENTRANCE", false)
                && fragment.mIvFunctionSetting.getVisibility() != View.GONE) {
            handler.postDelayed(showGuideTask,300);
        }

    }
}
