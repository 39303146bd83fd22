// Stands in for the ads SDK's OnInitializationCompleteListener.
package adclient;

public interface InitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
