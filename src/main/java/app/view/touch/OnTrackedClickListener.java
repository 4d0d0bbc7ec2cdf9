/*
 * Callback receiving the clicked view, its raw and view-local release coordinates, and a flag
 * fixed by the calling view.
 */
package app.view.touch;

import android.view.View;

public interface OnTrackedClickListener {
    void onTrackedClick(View view,
                        int coordinateRawX,
                        int coordinateRawY,
                        int coordinateX,
                        int coordinateY,
                        boolean performAction);
}
