// Stands in for a Play services no-argument callback.
package h2;

public interface b_2 {
    void a();
}
