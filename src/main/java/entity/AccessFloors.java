package entity;

import java.util.ArrayList;

/** Row of access_floors (IntelligentModels.AccessFloors): the floors a level opens on one device. */
public class AccessFloors {
    public String accessLevelId;
    public String deviceId;
    /**
     * A raw list: its elements' type is not checked.
     */
    public ArrayList floors;

    /**
     * The given list is kept itself, so later changes to it show here.
     */
    public AccessFloors(String accessLevelId, String deviceId, ArrayList floors) {
        this.accessLevelId = accessLevelId;
        this.deviceId = deviceId;
        this.floors = floors;
    }
}
