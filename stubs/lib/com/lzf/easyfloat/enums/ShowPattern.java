// Stand-in for EasyFloat 1.3.x (not served): where a float lives. CURRENT_ACTIVITY: one activity only (the default);
// BACKGROUND: an app float, kept over whichever activity of the app is in front (no system overlay here).
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY, BACKGROUND
}
