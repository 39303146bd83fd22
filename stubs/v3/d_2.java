// Stands in for Play services' OnFailureListener.
package v3;

public interface d_2 {
    void f(Exception exception);
}
