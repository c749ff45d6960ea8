/*
 * Animator listener that scales text size and alpha on the PinView's field i by the animated
 * float, then asks the view to redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.chaos.view.PinView;

public final class PinTextSizeAnimator implements ValueAnimator.AnimatorUpdateListener
{
    public final PinView pinView;
    
    public PinTextSizeAnimator(final PinView pinView) {
        this.pinView = pinView;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (Float)valueAnimator.getAnimatedValue();
        this.pinView.i.setTextSize(this.pinView.getTextSize() * floatValue);
        // A value of 1 gives full text size and alpha 255; 0.5 gives half size and alpha 127,
        // since 127.5 is truncated.
        this.pinView.i.setAlpha((int)(floatValue * 255.0f));
        this.pinView.postInvalidate();
    }
}
