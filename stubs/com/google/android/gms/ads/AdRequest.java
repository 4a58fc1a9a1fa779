// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): keeps the extras and test devices it was built with.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;
    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
        testDevices = new ArrayList<>(builder.testDevices);
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public List<String> getTestDevices() {
        return testDevices;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final List<String> testDevices = new ArrayList<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
