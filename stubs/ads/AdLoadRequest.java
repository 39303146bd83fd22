// Stands in for the ads SDK's ad request and its builder (no targeting options are used).
package ads;

public final class AdLoadRequest {
    public AdLoadRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
