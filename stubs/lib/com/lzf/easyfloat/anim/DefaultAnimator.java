// Stand-in for EasyFloat 1.3.x (not served): the float's entry animation (a short fade in).
package com.lzf.easyfloat.anim;

import android.view.View;

public class DefaultAnimator {
    public void enter(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(200).start();
    }
}
