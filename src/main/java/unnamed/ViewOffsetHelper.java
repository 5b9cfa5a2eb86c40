/*
 * Holds a view at target offsets relative to its last laid-out position. captureLayout must run
 * after each layout pass to record that position; the target setters then move the view by the
 * difference.
 */
package unnamed;

import android.view.View;

class ViewOffsetHelper {

    private final View view;

    private int savedTop;
    private int savedLeft;

    private int targetTop;
    private int targetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void captureLayout() {
        savedTop = view.getTop();
        savedLeft = view.getLeft();
        applyOffsets();
    }

    private void applyOffsets() {
        // Moves by the desired offset minus the current one: savedTop 100, current top 110 and
        // targetTop 25 move it by 15, to 125.
        ViewUtils.offsetTopAndBottom(view, targetTop - (view.getTop() - savedTop));
        ViewUtils.offsetLeftAndRight(view, targetLeft - (view.getLeft() - savedLeft));
    }

    public boolean setTargetTop(int top) {
        if (targetTop != top) {
            targetTop = top;
            applyOffsets();
            return true;
        }
        return false;
    }

    public boolean setTargetLeft(int left) {
        if (targetLeft != left) {
            targetLeft = left;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTargetTop() {
        return targetTop;
    }
}
