package model;

/**
 * A device row of the device list: its name (null when the device has none) and its address.
 */
public final class BluetoothDevice2 {
    public String name;
    public String address;
}
