// Stands in for Play services' TaskApiCall and its builder.
package internal;

import com.google.android.gms.internal.ads.ft;

public final class ApiCall {
    public final ft remoteCall;

    public ApiCall(Builder builder) {
        remoteCall = builder.remoteCall;
    }

    public static final class Builder {
        public ft remoteCall;
        public int methodKey;

        /**
         * Builds even when no remote call was set, unlike Play services' TaskApiCall builder,
         * which rejects a missing call.
         */
        public ApiCall build() {
            return new ApiCall(this);
        }
    }
}
