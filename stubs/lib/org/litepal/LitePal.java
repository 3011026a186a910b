// Stand-in for LitePal (not served): the app only initializes it; its own database classes use their own SQLite helpers.
package org.litepal;

import android.content.Context;

public final class LitePal {

    private static Context sContext;

    private LitePal() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
