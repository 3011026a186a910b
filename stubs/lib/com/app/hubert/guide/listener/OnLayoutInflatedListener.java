// Stand-in for NewbieGuide (com.app.hubert.guide, not served).
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    /** view is the guide overlay holding the page's inflated layout. */
    void onLayoutInflated(View view, Controller controller);
}
