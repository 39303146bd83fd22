// Stands in for the ads SDK's flag: it answers its plain value.
package com.google.android.gms.internal.ads;

public final class uk {
    public final Object value;

    public uk(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
