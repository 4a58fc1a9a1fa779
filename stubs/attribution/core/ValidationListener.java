// Stand-in for the attribution service (ad attribution, not rebuilt here).
package attribution.core;

public interface ValidationListener {
    void onValidationSuccess();

    void onValidationFailure();
}
