package com.fenralia.app.reslib.enums;

/** Extra list-style settings of a catalog: slice-line ratio and side distance (dp). */
public class StyleOther {
    public int spacing_width;
    public int spacing_height;
    public int distance;

    public int getSpacing_width() { return spacing_width; }

    public int getSpacing_height() { return spacing_height; }

    public int getDistance() { return distance; }
}
