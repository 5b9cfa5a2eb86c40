package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Redraws a view on each animation frame. The view is held weakly, so a running animator does not
 * keep it in memory.
 */
public class ViewInvalidator implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<View> viewRef;

    public ViewInvalidator(View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View view = viewRef.get();
        // Once the view is collected, frames do nothing.
        if (view != null) {
            view.invalidate();
        }
    }
}
