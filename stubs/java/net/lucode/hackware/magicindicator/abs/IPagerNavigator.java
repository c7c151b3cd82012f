// Stand-in for the MagicIndicator library (tab indicators for a ViewPager): the parts the app calls.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void onAttachToMagicIndicator();
}
