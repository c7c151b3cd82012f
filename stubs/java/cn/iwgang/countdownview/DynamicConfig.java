// Stand-in for the CountdownView library's display settings: which units show, their suffixes and colours.
package cn.iwgang.countdownview;

public class DynamicConfig {
    public boolean showHour, showMinute, showSecond, showMillisecond, timeTextBold;
    public int suffixGravity, suffixTextColor, timeTextColor;
    public String suffixHour = ":", suffixMinute = ":", suffixSecond = "";

    public static class Builder {
        private final DynamicConfig c = new DynamicConfig();
        public Builder setShowHour(boolean v) { c.showHour = v; return this; }
        public Builder setShowMinute(boolean v) { c.showMinute = v; return this; }
        public Builder setShowSecond(boolean v) { c.showSecond = v; return this; }
        public Builder setShowMillisecond(boolean v) { c.showMillisecond = v; return this; }
        public Builder setTimeTextBold(boolean v) { c.timeTextBold = v; return this; }
        public Builder setSuffixGravity(int v) { c.suffixGravity = v; return this; }
        public Builder setSuffixHour(String v) { c.suffixHour = v; return this; }
        public Builder setSuffixMinute(String v) { c.suffixMinute = v; return this; }
        public Builder setSuffixSecond(String v) { c.suffixSecond = v; return this; }
        public Builder setSuffixTextColor(int v) { c.suffixTextColor = v; return this; }
        public Builder setTimeTextColor(int v) { c.timeTextColor = v; return this; }
        public DynamicConfig build() { return c; }
    }
}
