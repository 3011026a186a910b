// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): the mark under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** Titles are the navigator's title views, laid out in the same frame as the indicator. */
    void onPositionDataProvide(List<View> titles);

    void onPageScrolled(int position, float positionOffset);
}
