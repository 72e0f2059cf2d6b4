// Stand-in for the MagicIndicator library (not served by any registry): the mark a
// CommonNavigator draws under its titles; it gets the titles' positions and the page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title view inside the navigator, in title order. */
    void onPositionDataProvide(List<PositionData> dataList);
}
