// Stands in for Play services' location API entry, which names the client version.
package location;

public final class LocationApis {
    public static int clientVersion = 1;
}
