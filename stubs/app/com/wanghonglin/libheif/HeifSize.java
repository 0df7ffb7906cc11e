// Stand-in for the libheif JNI binding's size holder (see HeifNative).
package com.wanghonglin.libheif;

public class HeifSize {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    void set(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
