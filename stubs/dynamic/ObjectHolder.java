// Stands in for Play services' object wrapper passed to remote calls.
package dynamic;

public final class ObjectHolder<T> {
    public final T value;

    public ObjectHolder(T value) {
        this.value = value;
    }
}
