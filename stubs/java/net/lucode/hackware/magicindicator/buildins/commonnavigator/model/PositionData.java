// Stand-in for the MagicIndicator library (tab indicators for a ViewPager): the parts the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
