/*
 * Lets a container place, fade, show, hide, measure and remove a bound native view.
 */
package org.ralnevo.lib.core;

/**
 * What ralnevoNativeViewUtilities calls on the container of a bound native view.
 */
public interface IRalnevoNativeViewListener {
    void setFrame(float x, float y, float width, float height);

    void setAlpha(float alpha);

    void setVisibility(boolean visible);

    float getWidth();

    float getHeight();

    void detach();
}
