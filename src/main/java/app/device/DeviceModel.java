/*
 * Turns a pair of short hex codes, one for device type and one for subtype, into a descriptive
 * model record, and separately parses underscore-joined device IDs into a readable label.
 * initialize is the core: it strips an optional leading 'a' from the subtype code, picks a family
 * by type code, lets that family's map method translate the subtype, then builds fullName and
 * shortName or falls back to resetDefaults. The map methods left-pad one-character codes to two,
 * and several also write sortOrder or authFlag as a side effect, so the final field values depend
 * on the order in which initialize runs. parseDeviceId writes the same typeCode, subType, model
 * and displayName fields but leaves fullName and shortName untouched.
 */
package app.device;

import app.card.CsvLogger;
import app.card.DataUtils;

/**
 * Mapping of device type and subtype codes to hardware models.
 *
 * Each device is identified by two codes:
 *
 * Part 1 (Hex): 2 characters indicating device type
 * Part 2 (Hex): 2 characters indicating specific model variant
 *
 * Prefix handling:
 *    - If the subtype code starts with 'a': Remove it, set authFlag = 1, and use the remainder
 */
public class DeviceModel {

    public static String TAG = "d";

    public int authFlag = 0;  // 1 when extra authentication is required

    /**
     * Check if the device requires extra authentication.
     * @return 1 if extra authentication is required, 0 otherwise
     */
    public int getAuthFlag() {
        return authFlag;
    }
    /**
     * Starts at 0. initialize overwrites it for several families (for example -5 for types 13 and
     * 1a, 25 for a0), and map methods that accept a leading '1' then set it to 12 after that, so
     * the last writer wins.
     */
    public int sortOrder = 0; // Default is the first
    /**
     * Sort order of the device model.
     * @return the sort order
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Appended after the short name in fullName when non-empty. Only the three-argument
     * constructor sets it, and resetDefaults leaves it as it is.
     */
    public String extraInfo = "";
    /**
     * These strings start empty, so under the two- and three-argument constructors an unmatched
     * type or subtype leaves typeCode or subType empty, which initialize treats as failure.
     */
    public String model = "";
    public String typeCode = "";
    public String subType = "";
    public String fullName = "";
    public String shortName = "";
    public String displayName = "";


    // Constructor that takes a device type code (like "13")
    public DeviceModel(String deviceId) {
        // resetDefaults runs first, so subType is already "unknown" and, with an empty subtype
        // code, no map method replaces it. Type "08" therefore gives fullName BS2-unknown. An
        // unrecognised type keeps typeCode "unknown" and gives unknown-unknown, and initialize
        // still returns true.
        resetDefaults();
        initialize(deviceId, "");
    }
    // Constructor that takes a device type code and a subtype code
    public DeviceModel(String model, String deviceId) {
        // No resetDefaults here, so the name fields keep their empty initial values until
        // initialize either fills them or resets them to "unknown" on failure.
        initialize(model, deviceId);
    }
    public DeviceModel(String model, String deviceId, String extraInfo) {
        // extraInfo has to be assigned before initialize, because initialize reads it when
        // composing fullName.
        this.extraInfo = extraInfo;
        initialize(model, deviceId);
    }

    // Default constructor
    public DeviceModel() {
      // Leaves authFlag and sortOrder at 0 and every name field at "unknown".
      resetDefaults();
    }


    /*
     * Resolve the device type and subtype codes into model information.
     *
     * @param val The 2-character device type code
     * @param model The subtype code (optionally starting with 'a')
     * @return true if both type and subtype were recognised, false otherwise
     */
    public final boolean initialize(String val, String model) {

        // Extract and remove prefix 'a' if present (no case check needed)
        if (model.startsWith("a")) {
            // Neither initialize nor resetDefaults ever clears the flag, so it stays 1 even if
            // mapping later fails. mapCardSubType can also set it.
            authFlag = 1; // Set authFlag to true if the subtype starts with 'a'
            // Example: "a02" becomes "02" with authFlag 1, and the rest of initialize sees only
            // "02".
            model = model.substring(1);  // Remove the 'a' prefix
        }

        // Type codes are matched as exact lowercase strings, so "0A" or "1F" fall through to the
        // default branch.
        switch (val) {
            // region Bs2
            case "08": {

                typeCode = "bs2";
                // Upper-casing gives "BS2". The other families follow the same pattern, while XP2,
                // XPD2 and AP are written upper-case directly.
                typeCode = typeCode.toUpperCase();
                // An empty subtype code leaves subType as it was before this call: empty after the
                // two-argument constructors, "unknown" after the one-argument one.
                if (isNonEmpty(model)) {
                    subType = mapBs2SubType(model);
                }
                this.model ="bs2";
                this.displayName = "BioStation2";
                break;
            }
            // endregion

            // region Bln2
            case "12": {
                sortOrder = 20;
                typeCode = "bln2";
                typeCode = typeCode.toUpperCase();
                if (isNonEmpty(model)) {
                    subType = mapLiteSubType(model);
                }
                this.displayName = "BioLite2";
                this.model ="bln2";
                break;
            }
            // endregion

            // region XP2
            case "13":
            case "1a":
            {
                typeCode = "XP2";
                // This is set before mapping, so a subtype with a leading '1' replaces it with 12
                // inside mapXpassSubType.
                sortOrder = -5;

                if (isNonEmpty(model)) {
                    subType = mapXpassSubType(model);
                }
                // Subtype M switches typeCode to AE, and the conditional below replaces the plain
                // displayName with Airfob Edge. Example: type "13" with code "03" gives AE-M and
                // keeps sortOrder -5. Code "13" gives the same names but sets sortOrder 12.
                if (subType.equals("M")) typeCode = "AE";
                displayName = "XPass2";
                displayName = subType.equals("M") ? "Airfob Edge" : "XPass2";
                this.model ="xpass2";
                break;
            }

            // region BEP2
            case "15": {
                typeCode = "bep2";
                typeCode = typeCode.toUpperCase();
                if (isNonEmpty(model)) {
                    subType = mapFaceOption(model);
                }
                this.displayName = "BioStation P2";
                this.model ="bep2";
                break;
            }
            // endregion

            // region BSA2
            case "18": {
                typeCode = "bsa2";
                typeCode = typeCode.toUpperCase();
                if (isNonEmpty(model)) {
                    subType = mapBsa2SubType(model);
                }
                this.displayName = "BioStation A2";
                this.model ="bsa2";
                break;
            }
            // endregion

            // region Bew2
            case "0d": {
                sortOrder = 8;
                typeCode = "bew2";
                typeCode = typeCode.toUpperCase();
                if (isNonEmpty(model)) {
                    subType = mapBew2SubType(model);
                }
                this.displayName = "BioStation W2";
                this.model ="bew2";
                break;
            }

            // region Fl
            case "19": {
                sortOrder = 0;
                typeCode = "fl";
                typeCode = typeCode.toUpperCase();
                if (isNonEmpty(model)) {
                    subType = mapFliteSubType(model);
                }
                this.displayName = "Face Lite";
                this.model ="fl";

                break;
            }
            // endregion

            // region Xs2
            case "20":
            case "22":
            case "1f":
            {
                typeCode = "xs2";
                typeCode = typeCode.toUpperCase();
                sortOrder = 4;
                if (isNonEmpty(model)) {
                    // The type code chooses the table: "1f" uses the Q table, "22" the alternate
                    // one and "20" the base one. Example: type "1f" with subtype "1" is padded to
                    // "01" and gives XS2-QAPB.
                    subType = val.equals("1f") ?
                            mapXs2QSubType(model) :
                            val.equals("22") ?
                                    mapXs2AltSubType(model) :
                                    mapXs2SubType(model);
                }
                this.displayName = "XStation2";
                this.model ="xs2";
                break;
            }
            case "23": {
                typeCode = "bs3";
                typeCode = typeCode.toUpperCase();

                if (isNonEmpty(model)) {
                    subType = mapBs3SubType(model);
                }
                this.displayName = "BioStation3";
                this.model ="bs3";
                break;
            }

            // region Xpassd2
            case "1b":
            case "1c":
            case "ff": {
                // This family uses the same subtype table as XP2 but has no Airfob Edge switch, so
                // code 03 gives XPD2-M.
                sortOrder = -3;
                typeCode = "XPD2";
                if (isNonEmpty(model)) {
                    subType = mapXpassSubType(model);
                }
                this.displayName = "XPass D2";
                this.model ="d2";
                break;
            }
            // endregion

            // region FS2
            case "0a": {
                sortOrder = 10;
                typeCode = "fs2";
                typeCode = typeCode.toUpperCase();
                if (isNonEmpty(model)) {
                    subType = mapFs2SubType(model);
                }
                this.displayName = "FaceStation2";
                this.model ="fs2";
                break;
            }
            // endregion

            // region FSF2
            case "1d": {
                sortOrder = 15;
                typeCode = "fsf2";
                typeCode = typeCode.toUpperCase();
                if (isNonEmpty(model)) {
                    // Only code 01 maps, to ODB. Codes 00 and 02, and any other code, return
                    // empty, so initialize reports failure for them.
                    subType = mapFsf2Mode(model);
                }
                this.displayName = "FaceStation F2";
                this.model ="fsf2";
                break;
            }
            // endregion

            // region FSF2
            case "1e": {
                // Same names as type 1d, but with a different subtype table and sort order.
                sortOrder = 12;
                typeCode = "fsf2";
                typeCode = typeCode.toUpperCase();
                if (isNonEmpty(model)) {
                    subType = mapFsf2SubType(model);
                }
                this.displayName = "FaceStation F2";
                this.model ="fsf2";
                break;
            }
            // endregion

            // region BsL2
            case "2b": {
                typeCode = "bsl2";
                typeCode = typeCode.toUpperCase();
                if (isNonEmpty(model)) {
                    subType = mapBsl2SubType(model);
                }
                this.displayName = "BioStation L2";
                this.model ="bsl2";
                break;
            }
            // endregion

            // region BER2
            case "2a": {
                typeCode = "ber2";
                typeCode = typeCode.toUpperCase();
                if (isNonEmpty(model)) {
                    subType = mapSubTypeOD(model);
                }
                this.displayName = "BioStation R2";
                this.model ="ber2";
                break;
            }
            // endregion


            case "a0": {
                sortOrder = 25;
                typeCode = "AP";
                if (isNonEmpty(model)) {
                    // Code 02 also sets sortOrder 14 and authFlag 1 inside mapCardSubType,
                    // replacing the 25 set just above.
                    subType = mapCardSubType(model);
                }
                this.displayName = "Airfob";
                this.model = "airf";
                break;
            }

            // An unrecognised type writes nothing, so the outcome rests on whatever typeCode
            // already held.
            default: {
                // Device type not recognised
                CsvLogger.logCsvEntry(TAG, "mainType is problem: " + val);
                break;
            }
        }

        // Success needs both fields non-empty. On failure every name field becomes "unknown",
        // while authFlag, sortOrder and extraInfo keep whatever was set above.
        if (!isNonEmpty(typeCode) || !isNonEmpty(subType)) {
            resetDefaults();
            // didn't find anything, set to defaults
            return false;
        }

        // Example: typeCode BS2, subType OMPW and extraInfo "rev" fill the longer pattern, giving
        // fullName BS2-OMPW rev, while shortName stays BS2-OMPW.
        if (extraInfo.length() > 0) {
            fullName = DataUtils.format("%s-%s %s", typeCode, subType, extraInfo);
        } else {
            fullName = DataUtils.format("%s-%s", typeCode, subType);
        }
        shortName = DataUtils.format("%s-%s", typeCode, subType);
        return true;
    }

    public String getFullName() {
        return fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getModel() {
        return model;
    }

    public String getDisplayName() {
        return displayName;
    }


    /**
     * Null and the empty string both give false.
     */
    public final boolean isNonEmpty(String model) {
        if (model != null && model.length() > 0) {
            return true;
        }
        return false;
    }


    // Parse a device ID (like "XP2_00_5A5F5A6") into "TYPE-SUBTYPE serial"
    public String parseDeviceId(String deviceId) {
        // A null ID is returned as null, and no field is changed.
        if (deviceId == null) return deviceId;

        String[] parts = deviceId.split("_");
        // An ID with fewer than three underscore-separated parts returns "unknown" before any
        // field is touched. Any parts after the third are ignored.
        if (parts == null || parts.length < 3) return "unknown";
        String mainType = parts[0];
        // The raw first part becomes typeCode before the switch, so for XP2 and XPD2 it stays
        // exactly as given.
        typeCode = mainType;
        String subTypeStr = parts[1];

        // Only the XPD2 and XP2 prefixes are recognised. Both go through mapXpassSubType, which
        // may also set sortOrder to 12 for a leading '1'.
        switch (mainType) {
            case "XPD2": {
                subType = mapXpassSubType(subTypeStr);
                model = "d2";
                displayName = "XPass D2";
                break;
            }
            case "XP2": {
                subType = mapXpassSubType(subTypeStr);
                model = "xpass2";
                displayName = "XPass2";
                break;
            }
            default:
                CsvLogger.logCsvEntry(TAG, "mainType is problem: " + subTypeStr);
                subType = "unknown";
                typeCode = "unknown";
        }

        try {
            // The identity check matches the literal assigned in the default branch, because equal
            // string literals are interned.
            if (typeCode == "unknown" || subType == "unknown") return "unknown";
            String serialHex = parts[2].trim();
            // The serial is read as hex, so "XP2_01_1F" gives XP2-GDB 31. A non-hex serial, or one
            // too large for a long, throws NumberFormatException, and the catch keeps the raw text
            // instead, for example XP2-GDB Z9.
            long serialNumber = Long.parseLong(serialHex, 16);
            deviceId = typeCode + "-" + subType + " " + serialNumber;
        } catch (NumberFormatException e) {
            // Handle the case where the string could not be converted
            deviceId = typeCode + "-" + subType + " " + parts[2];
        } finally {
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = "unknown";
            }
        }

        return deviceId;
    }

    /**
     * Only the six name strings are reset. authFlag, sortOrder and extraInfo keep their values, so
     * a reused instance can carry them into the next call.
     */
    public final void resetDefaults() {
        this.model = "unknown";
        this.typeCode = "unknown";
        this.subType = "unknown";
        this.fullName = "unknown";
        this.shortName = "unknown";
        this.displayName = "unknown";
    }

    public final String mapXpassSubType(String model) {

        // One-character codes are left-padded, so "3" becomes "03". Codes of any other length that
        // are not two characters match no case and return empty.
        if (model.length() == 1) model = "0" + model;
        // A leading '1' maps like its 0-prefixed twin and also sets sortOrder 12, so "12" gives
        // GKDB. A single "1" is padded to "01" first and never reaches this branch.
        if (model.startsWith("1")) {
            sortOrder = 12;
            StringBuilder sb = new StringBuilder(model);
            sb.setCharAt(0, '0');
            model = sb.toString();
        }
        switch (model) {
            case "00":
                return "MDB";
            case "01":
                return "GDB";
            case "02":
                return "GKDB";
            case "03":
                return "M";
            default:
                // Unknown codes are logged and mapped to empty, which makes initialize fail.
                CsvLogger.logCsvEntry(TAG, "subType is problem: " + model);
                return "";
        }
    }

    /**
     * Types 08 and 18 use separate tables that hold the same two names, OMPW and OIPW.
     */
    public final String mapBs2SubType(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return "OMPW";
            case "01":
                return "OIPW";
            default:
                return "";
        }
    }
    /**
     * Uses the same leading-'1' rule as the XPass table, so "11" gives DB with sortOrder 12.
     */
    public final String mapBs3SubType(String model) {
        if (model.length() == 1) model = "0" + model;
        if (model.startsWith("1")) {
            sortOrder = 12;
            StringBuilder sb = new StringBuilder(model);
            sb.setCharAt(0, '0');
            model = sb.toString();
        }
        switch (model) {
            case "00":
                return "APWB";
            case "01":
                return "DB";
            default:
                return "";
        }
    }
    public final String mapBsa2SubType(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return "OMPW";
            case "01":
                return "OIPW";
            default:
                return "";
        }
    }
    /**
     * Only code 00 is accepted.
     */
    public final String mapBsl2SubType(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return "OM";
            default:
                return "";
        }
    }
    /**
     * Example: "12" gives DS and sets sortOrder 12, replacing the 10 that initialize set for type
     * 0a.
     */
    public final String mapFs2SubType(String model) {
        if (model.length() == 1) model = "0" + model;
        if (model.startsWith("1")) {
            sortOrder = 12;
            StringBuilder sb = new StringBuilder(model);
            sb.setCharAt(0, '0');
            model = sb.toString();
        }
        switch (model) {
            case "00":
                return "AWB";
            case "01":
                return "D";
            case "02":
                return "DS";
            default:
                return "";
        }
    }
    /**
     * Only 00 maps, to DB. The code 10 reaches it through the leading-'1' rule and also sets
     * sortOrder 12.
     */
    public final String mapFliteSubType(String model) {
        if (model.length() == 1) model = "0" + model;
        if (model.startsWith("1")) {
            sortOrder = 12;
            StringBuilder sb = new StringBuilder(model);
            sb.setCharAt(0, '0');
            model = sb.toString();
        }
        switch (model) {
            case "00":
                return "DB";
            default:
                return "";
        }
    }
    /**
     * Used for type 2a. Only code 00 maps, to OD.
     */
    public final String mapSubTypeOD(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return "OD";
            default:
                return "";
        }
    }
    /**
     * Maps codes 00 to 05. With the leading-'1' rule, "15" gives OHP and replaces sortOrder 8 with
     * 12.
     */
    public final String mapBew2SubType(String model) {
        if (model.length() == 1) model = "0" + model;
        if (model.startsWith("1")) {
            sortOrder = 12;
            StringBuilder sb = new StringBuilder(model);
            sb.setCharAt(0, '0');
            model = sb.toString();
        }
        switch (model) {
            case "00":
                return "OAPB";
            case "01":
                return "OHPB";
            case "02":
                return "ODPB";
            case "03":
                return "ODP";
            case "04":
                return "OAP";
            case "05":
                return "OHP";
            default:
                return "";
        }
    }
    public final String mapXs2SubType(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return "DPB";
            case "01":
                return "APB";
            default:
                return "";
        }
    }
    /**
     * Used only for type 22.
     */
    public final String mapXs2AltSubType(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return "ODPB";
            case "01":
                return "OAPB";
            default:
                return "";
        }
    }
    /**
     * Used only for type 1f.
     */
    public final String mapXs2QSubType(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return "QDPB";
            case "01":
                return "QAPB";
            default:
                return "";
        }
    }
    /**
     * Used for type 12. Only codes 00 to 02 map.
     */
    public final String mapLiteSubType(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return "OAB";
            case "01":
                return "ODB";
            case "02":
                return "PAB";
            default:
                return "";
        }
    }
    /**
     * Code 01 has no entry and returns empty. Only 00 and 02 map.
     */
    public final String mapFsf2SubType(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return "AB";
            case "02":
                return "DB";
            default:
                return "";
        }
    }
    public final String mapFsf2Mode(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return ""; // Invalid
            case "01":
                return "ODB";
            case "02":
                return ""; // Invalid
            default:
                return "";
        }
    }

    /**
     * Used for type 15. Example: "2" is padded to "02" and gives BEP2-ODS.
     */
    public final String mapFaceOption(String model) {
        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "00":
                return "OD";
            case "01":
                return "OA";
            case "02":
                return "ODS";
            default:
                return "";
        }
    }

    /**
     * This table has no leading-'1' rule, so "12" matches nothing and is logged before it returns
     * empty.
     */
    public final String mapCardSubType(String model) {

        if (model.length() == 1) model = "0" + model;
        switch (model) {
            case "02":
                // Code 02 sets authFlag to 1 even when the subtype carried no 'a' prefix.
                sortOrder = 14;
                authFlag = 1;
                return "B";
            case "01":
                return "M";
            default:
                CsvLogger.logCsvEntry(TAG, "subType is problem: " + model);
                return "";
        }
    }


}
