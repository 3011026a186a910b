// Stand-in for BGAPhotoPicker 1.2.x (cn.bingoogolapple.photopicker, not served): the app only declares a field of
// this type, so it is a bare FrameLayout.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BGANinePhotoLayout extends FrameLayout {
    public BGANinePhotoLayout(Context context) {
        super(context);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
