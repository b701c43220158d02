/*
 * Plays a scale bounce on one image at a time. It remembers the last image and its animator, so
 * bouncing a new image first plays the running animation backwards over 200 ms and then starts a
 * fresh 400 ms overshoot animation on the new image. Calling it again on the same image does
 * nothing, even after that image's animation has ended.
 */
package com.lorlara.module_main.animation;

import android.animation.ValueAnimator;
import android.util.Pair;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

public class ImageBounceHelper {

	public int duration = 400;
	private ImageView target;
	private ValueAnimator animator;
	private Pair<Float, Float> scaleRange = new Pair<Float, Float>(1.f, 1.4f);

	public void bounce(ImageView target) {
		if (target.equals(this.target)) {
			//if click the working target, ignore it
			return;
		}
		if (animator != null) {
			//if anim is working, reverse it quickly
			animator.setDuration(200);
			animator.setInterpolator(new LinearInterpolator()); // just anim fast
			animator.reverse(); // reverse stopping...
		}

        // The starting y is captured once, so every frame sets an absolute position from it rather
        // than adding to the last frame's offset.
        final float y = target.getY();
        final float fromScaleY = scaleRange.first;
        final float toScaleY = scaleRange.second;
        // getHeight()/2 is integer division; for a height of 100 this gives 50 * 0.4 = 20, so at s
        // = 1.4 the view is moved up by 20 * 0.4 = 8 px.
        final float offsetY = target.getHeight() / 2 * (toScaleY - fromScaleY);
		// create a new animator
		animator = ValueAnimator.ofFloat(scaleRange.first, scaleRange.second).setDuration(duration);
		animator.setInterpolator(new OvershootInterpolator(3));
		animator.addUpdateListener((ValueAnimator animator) -> {
			float s = (float) animator.getAnimatedValue();
			target.setPivotX(target.getWidth() / 2);
			// A bottom-centre pivot makes the image grow upward and keeps it centred horizontally.
			target.setPivotY(target.getHeight());
			target.setScaleX(s);
			target.setScaleY(s);
            float translateY = offsetY * (s - 1);
            target.setY(y - translateY);
		});
		animator.start();
		this.target = target;
	}

}
