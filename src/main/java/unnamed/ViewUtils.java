/*
 * Static wrappers that move a view by a pixel offset along one axis.
 */
package unnamed;

import android.view.View;

class ViewUtils {

    static void offsetTopAndBottom(View view, int offset) {
        view.offsetTopAndBottom(offset);
    }

    static void offsetLeftAndRight(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
