// Stand-in for the MagicIndicator library (not served by any registry): a tab title of a
// CommonNavigator, told when its page becomes (or stops being) the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
