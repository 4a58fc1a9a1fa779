// Stand-in for the attribution service (ad attribution, not rebuilt here).
package attribution.core;

import java.util.Map;

public interface ConversionListener {
    void onConversionDataLoaded(Map<String, String> conversionData);

    void onConversionDataFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
