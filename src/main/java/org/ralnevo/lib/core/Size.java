/*
 * Holds a width and a height; the constructor takes height first, then width.
 */
package org.ralnevo.lib.core;

public class Size {
    private final float height;
    private final float width;

    public Size(float height, float width) {
        this.height = height;
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
