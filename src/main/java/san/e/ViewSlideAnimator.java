/*
 * Slides a ViewGroup vertically into place after a configured delay. Builder-style setters return
 * this so calls chain, and start() reads the collected target, offsets and duration to build one
 * translationY animation. The view stays hidden until the animation reports its start.
 */
package san.e;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import san.u.AdCloudSettings;

public class ViewSlideAnimator {
    private ViewGroup target;
    private int startY;
    private int endY;
    /**
     * Milliseconds, as passed to AnimatorSet.setDuration.
     */
    private long duration = 1000;
    
    public ViewSlideAnimator() {

    }

    public ViewSlideAnimator setTarget(ViewGroup view) {
    	this.target = view;
    	return this;
    }
    
    public ViewSlideAnimator setStartY(int startY) {
    	this.startY = startY;
    	return this;
    }
    
    public ViewSlideAnimator setDuration(long dur) {
    	this.duration = dur;
    	return this;
    }
    
	public void start() {
		// Without a target, start() does nothing.
		if(target == null) {
			return;
		}
		target.setVisibility(View.INVISIBLE);
		// Places the view at its starting offset before the animator runs; with startY 200 it
		// moves from 200 to endY, which is 0 unless assigned.
		target.setTranslationY(startY);
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target,
				"translationY", new float[] { startY, endY });
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(objectAnimator);

		animatorSet.setDuration(duration);
		animatorSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				target.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		// The delay comes from AdCloudSettings.getCardShowTime().
		animatorSet.setStartDelay(AdCloudSettings.getCardShowTime());
		animatorSet.start();
	}
}
