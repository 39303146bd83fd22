// Stands in for Play services' Preconditions.checkNotNull.
package c3;

public final class l_2 {
    public static <T> T d(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
