// Stands in for the ads SDK's settings holder, which gives the flag store.
package adsclient;

import adclient.Flags;

public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();

    public final Flags flags = new Flags();
}
