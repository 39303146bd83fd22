// Stands in for Play services' OnSuccessListener.
package v3;

public interface e_2 {
    void a(Object result);
}
