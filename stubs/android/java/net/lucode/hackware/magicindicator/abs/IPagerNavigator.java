// Stand-in for the MagicIndicator library (not served by any registry): what a MagicIndicator
// shows and forwards ViewPager page events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when set on a MagicIndicator: build the views. */
    void onAttachToMagicIndicator();
}
