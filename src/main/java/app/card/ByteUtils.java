/*
 * Static helpers that convert between byte arrays, integers and hex strings, and that join, XOR
 * and reverse byte arrays. Multi-byte integers are read and written big-endian, most significant
 * byte first. The crypto and logging classes use them to build key material and to print buffers
 * as hex.
 */
package app.card;

public abstract class ByteUtils {

    /**
     * Reads 1 to 4 bytes as one unsigned big-endian number, and any other length gives 0. For
     * example, {0x01, 0x02} gives 0x0102 = 258.
     */
    public static int bytesToInt(byte[] b) {

        int numOfByte = b.length;
        if (numOfByte == 1) {
            return (b[0] & 0xFF);
        } else if (numOfByte == 2) {
            return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
        } else if (numOfByte == 3) {
            return ((b[0] & 0xFF) << 16) | ((b[1] & 0xFF) << 8) | (b[2] & 0xFF);
        } else if (numOfByte == 4) {
            // With four bytes the top bit lands in bit 31, so {0x80, 0, 0, 0} comes out negative
            // as an int.
            return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
        } else
            return 0;
    }

    public static String byteToHex(byte b) {
        // Adding 0x100 forces three hex digits, and dropping the first leaves two lowercase digits
        // with a leading zero kept: 0x0A gives "10a", then "0a".
        return Integer.toHexString(0x100 + (b & 0xFF)).substring(1);
    }

    /**
     * Keeps only the low 16 bits, big-endian, and higher bits are dropped.
     */
    public static byte[] shortToBytes(int src) {
        byte[] result = new byte[2];
        result[0] = (byte) ((src >> 8) & 0xFF);
        result[1] = (byte) (src & 0xFF);
        return result;
    }

    /**
     * Despite the long argument, writes only the low 32 bits as four big-endian bytes.
     */
    public static byte[] longToBytes(long src) {
        byte[] result = new byte[4];
        result[0] = (byte) ((src >> 24) & 0xFF);
        result[1] = (byte) ((src >> 16) & 0xFF);
        result[2] = (byte) ((src >> 8) & 0xFF);
        result[3] = (byte) (src & 0xFF);
        return result;
    }

    public static byte[] hexToBytes(String s) {
        // Rounds the character count up to even so every pair of hex digits becomes one byte, high
        // nibble first.
        int len = s.length() + s.length() % 2;
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * The second array is used as a repeating key: its index wraps to 0 at its end, so the result
     * always has the first array's length.
     */
    public static byte[] xorBytes(byte[] signature, byte[] publicKey) {
        byte[] xor = new byte[signature.length];

        int i = 0;
        int newIdx = 0;
        while (i < signature.length) {
            xor[i] = (byte) (signature[i++] ^ publicKey[newIdx++]);
            if (newIdx == publicKey.length) {
                newIdx = 0;
            }
        }
        return xor;
    }

    public static byte[] concatBytes(byte[]... byteArrList) {
        byte[] buf;
        // A null or empty argument list yields a zero-length array instead of failing.
        if (byteArrList == null || byteArrList.length <= 0) {
            buf = new byte[0];
        } else {
            int len = 0;
            for (byte[] arr : byteArrList)
                len += arr.length;
            buf = new byte[len];
            int offset = 0;
            for (byte[] arr : byteArrList) {
                System.arraycopy(arr, 0, buf, offset, arr.length);
                offset += arr.length;
            }
        }
        return buf;
    }

    /**
     * The first byte is not masked, so its sign carries into the result: {0xFF, 0xFF, 0xFF, 0xFE}
     * gives -2. Only the first four bytes are read.
     */
    public static int bytesToSignedInt(byte[] value) {
        return (value[0] << 24) | ((value[1] & 0xFF) << 16) | ((value[2] & 0xFF) << 8) | (value[3] & 0xFF);
    }

    public static byte[] intToSingleByte(final int src) {
        byte[] val = new byte[1];
        // Values from 255 up leave the byte at 0, and values below 255, negatives included, keep
        // their low 8 bits.
        if (src < 255) {
            val[0] = (byte) (src & 0xFF);
        }
        return val;
    }

    public static String bytesToHexFormatted(byte[] b) {
        StringBuilder sRet = new StringBuilder();
        // On a formatting error the failure is logged and the hex built so far is returned.
        try {
            for (byte bData : b) {
                sRet.append(DataUtils.format("%02x", bData));
            }
        } catch (Exception e) {
            CsvLogger.logCsvEntry("AcByte", "byteToHexString: " + e.getMessage());
            e.printStackTrace();
        }
        return sRet.toString();
    }

    public static byte[] intToBytes(final int val) {
        byte[] result = new byte[4];
        result[3] = (byte) (val & 0xFF);
        result[2] = (byte) ((val >> 8) & 0xFF);
        result[1] = (byte) ((val >> 16) & 0xFF);
        result[0] = (byte) ((val >> 24) & 0xFF);
        return result;
    }

    /**
     * Swaps ends toward the middle, so the caller's array itself is reversed and returned, not a
     * copy.
     */
    public static byte[] reverseBytes(byte [] na) {
        for(int i = 0; i < na.length / 2; i++) {
            byte t_byte;
            t_byte = na[i];
            na[i] = na[na.length - i - 1];
            na[na.length - i - 1] = t_byte;
        }
        return na;
    }

    public static String bytesToHexString(byte[] bytes) {
        // Null or empty input gives an empty string. Other bytes use the same two-digit scheme as
        // byteToHex.
        if (bytes == null || bytes.length <= 0)
            return "";
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            result.append(Integer.toHexString(0x100 + (bytes[i] & 0xFF)).substring(1));
        }
        return result.toString();
    }
}
