/*
 * Pairs a view that is bound to the engine with the container that places, shows and removes it;
 * ralnevo.nativeViewMap keeps these pairs by id.
 */
package org.ralnevo.lib.core;

import android.view.View;

/**
 * A view bound through ralnevo.bindNativeView and the container that places it.
 */
public class ralnevoNativeView {
    public final View view;
    public final IRalnevoNativeViewListener container;

    public ralnevoNativeView(View view, IRalnevoNativeViewListener container) {
        this.view = view;
        this.container = container;
    }
}
