// Stands in for the ads SDK's client registry, which gives the flag store.
package adclient;

public final class AdsClientRegistry {
    public static final AdsClientRegistry instance = new AdsClientRegistry();

    public final Flags flags = new Flags();
}
