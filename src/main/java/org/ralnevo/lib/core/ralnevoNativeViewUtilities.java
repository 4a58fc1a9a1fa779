/*
 * Static helpers that read and change native views registered in the shared ralnevo.nativeViewMap
 * by integer id. Each one first checks the id, and if it is absent, logs an error and either
 * returns zeros or does nothing. Getters read sizes directly on the calling thread, while setters
 * post the change to the UI thread with runOnUiThread.
 */
package org.ralnevo.lib.core;

import android.util.Log;
import android.view.View;

public class ralnevoNativeViewUtilities {
    /**
     * Returns the outer view's width and height in pixels as a two-element array; an unknown id
     * gives {0, 0}.
     */
    public static float[] getNativeViewSizeInPixels(int id)
    {
        // containsKey is checked before get so that an unknown id is logged rather than yielding a
        // null entry.
        if(!ralnevo.nativeViewMap.containsKey(id))
        {
            Log.e("cocos2d-x", (String.format("[ralnevo_Admob] id %d is not contained in the Views map", id)));
            return new float[]{0,0};
        }

        ralnevoNativeView nativeView = ralnevo.nativeViewMap.get(id);
        View view = nativeView.view;
        return new float[]{view.getWidth(), view.getHeight()};
    }

    /**
     * Measures the container rather than the outer view, so the result can differ from
     * getNativeViewSizeInPixels.
     */
    public static float getNativeViewContentWidth(int id)
    {
        if(!ralnevo.nativeViewMap.containsKey(id))
        {
            Log.e("cocos2d-x", (String.format("[ralnevo_Admob] id %d is not contained in the Views map", id)));
            return 0;
        }

        ralnevoNativeView nativeView = ralnevo.nativeViewMap.get(id);
        return nativeView.container.getWidth();
    }

    public static float getNativeViewContentHeight(int id)
    {
        if(!ralnevo.nativeViewMap.containsKey(id))
        {
            Log.e("cocos2d-x", (String.format("[ralnevo_Admob] id %d is not contained in the Views map", id)));
            return 0;
        }

        ralnevoNativeView nativeView = ralnevo.nativeViewMap.get(id);
        return nativeView.container.getHeight();
    }

    public static void setNativeViewRect(int id, float x, float y, float w, float h)
    {

        if(!ralnevo.nativeViewMap.containsKey(id))
        {
            Log.e("cocos2d-x", (String.format("[ralnevo_Admob] id %d is not contained in the Views map", id)));
            return;
        }

        Log.d("ralnevo", "setNativeViewRect: id:" + id + " x: " + x + " y: " + y + " w: " + w + " h: " + h);
        final ralnevoNativeView nativeView = ralnevo.nativeViewMap.get(id);
        // The entry is looked up now, but the frame is applied later on the UI thread, using the
        // values passed to this call.
        ralnevo.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run() {

                nativeView.container.setFrame(x, y, w, h);
            }
        });
    }

    public static void setNativeViewOpacity(int id, float opacity)
    {
        if(!ralnevo.nativeViewMap.containsKey(id))
        {
            Log.e("cocos2d-x", (String.format("[ralnevo_Admob] id %d is not contained in the Views map", id)));
            return;
        }

        final ralnevoNativeView nativeView = ralnevo.nativeViewMap.get(id);

        // The opacity is passed to the container unchanged, with no clamping here.
        ralnevo.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                nativeView.container.setAlpha(opacity);
            }
        });


    }

    public static void setNativeViewVisibility(int id, boolean visible)
    {
        if(!ralnevo.nativeViewMap.containsKey(id))
        {
            Log.e("cocos2d-x", (String.format("[ralnevo_Admob] id %d is not contained in the Views map", id)));
            return;
        }
        Log.d("ralnevo", "setNativeViewVisibility called");
        final ralnevoNativeView nativeView = ralnevo.nativeViewMap.get(id);

        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeView.container.setVisibility(visible);
            }
        });
    }
}
