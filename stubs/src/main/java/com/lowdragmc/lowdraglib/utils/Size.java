// Stand-in for LDLib's Size: a width and a height.
package com.lowdragmc.lowdraglib.utils;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
