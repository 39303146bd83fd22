// Stands in for the ads SDK's flag store: each flag answers its plain value.
package adclient;

import com.google.android.gms.internal.ads.uk;

public final class Flags {
    public Object get(uk flag) {
        return flag.d();
    }

    public Object getValue(uk flag) {
        return flag.d();
    }
}
