/*
 * Holds one device's values in public mutable fields; the constructor copies all seven arguments
 * without checks, so any field may be null.
 */
package entity;

/** Row of access_device (IntelligentModels.AccessDevice): a reader mapped to an access level. */
public class AccessDevice {
    public String accessLevelId;
    public String serial;
    public String model;
    public String name;
    public String timeZone;
    public String deviceId;
    public String devicePublicKey;

    /**
     * All arguments are Strings passed by position, so swapping two of them still compiles.
     */
    public AccessDevice(String accessLevelId, String serial, String model, String name, String timeZone,
                        String deviceId, String devicePublicKey) {
        this.accessLevelId = accessLevelId;
        this.serial = serial;
        this.model = model;
        this.name = name;
        this.timeZone = timeZone;
        this.deviceId = deviceId;
        this.devicePublicKey = devicePublicKey;
    }
}
