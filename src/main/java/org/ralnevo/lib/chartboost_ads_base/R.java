package org.ralnevo.lib.chartboost_ads_base;

public final class R {
}
