/*
 * Resolves one machine key and caches it. The key comes from the external source when AppUtils
 * enables it, otherwise from a native library that the static block picks by a system property,
 * and otherwise from fallbackId. getAllMachineKeys works only when that library loaded and lists
 * its ids first, then any external ids. The static block must finish before either method runs,
 * which class initialization ensures.
 */
package com.altenex.keycode;

import com.altenex.audio.MachineIdSource;
import com.altenex.AppUtils;

import java.util.List;

public final class MachineIdentifier {

    /**
     * Once this is non-null it is returned unchanged, so later changes to the source setting or to
     * fallbackId have no effect.
     */
    static String cachedId = null;
    public static String fallbackId;

    private static boolean loaded = false;

    private static native String getMachineID();
    private static native String getAllMachineIDs();


    public static String getMachineKey() {
        if (cachedId == null) {
            //-- get id from the external source
            if (AppUtils.isMachineIdSourceEnabled()) {
                String audioId = MachineIdSource.getMachineId();
                if (audioId != null)
                    cachedId = audioId.replaceAll("", "");
            }

            //-- use the fallback when the native library is not loaded
            if (cachedId == null && !loaded)
                cachedId = fallbackId;

            if (cachedId == null) {
                //-- ask the native library
                String id = getMachineID();
                // A null or empty native result is treated as missing and replaced by fallbackId.
                if (id == null) {
                    cachedId = fallbackId;
                } else if (id.length() == 0) {
                    cachedId = fallbackId;
                } else {
                    cachedId = id;
                }
            }
        }
        return cachedId;
    }

    public static String[] getAllMachineKeys() {
        // Returns null rather than an empty array when no native library is available.
        if (!loaded) return null;

        String ids = getAllMachineIDs();
        String[] allIds = ids.split("");

        if (AppUtils.isMachineIdSourceEnabled()) {
            List<String> audioIds = MachineIdSource.getMachineIds();
            if (audioIds != null && audioIds.size() > 0) {
                // The merged array keeps the native ids first, in order, and then the external ids
                // in list order.
                String[] finalIdList = new String[allIds.length + audioIds.size()];
                int fc = 0;
                for (int i = 0; i < allIds.length; i++) finalIdList[fc++] = allIds[i];
                for (int i = 0; i < audioIds.size(); i++) finalIdList[fc++] = audioIds.get(i).replaceAll("", "");
                allIds = finalIdList;
            }
        }

        return allIds;
    }

    static {
        try {
            String a = "";
            fallbackId = xorToString(xorChars(a));
            // loaded is set before loadLibrary, so it stays true only when a matching library
            // loads without error.
            loaded = true;

            //-- load the native library that matches the system property
            String property = System.getProperty(xorToString(xorChars("")));
            if (property.equals(xorToString(xorChars("")))) {
                System.loadLibrary(xorToString(xorChars("")));
            } else if (property.equals(xorToString(xorChars("")))) {
                System.loadLibrary(xorToString(xorChars("")));
            } else if (property.equals(xorToString(xorChars("")))) {
                System.loadLibrary(xorToString(xorChars("")));
            } else if (property.startsWith(xorToString(xorChars("")))) {
                System.loadLibrary(xorToString(xorChars("")));
            } else {
                // A property that matches none of the four tests leaves loaded false without
                // loading anything.
                loaded = false;
            }
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        } catch (Exception e) {
            // A null property throws NullPointerException inside the try, which this branch also
            // turns into loaded false.
            loaded = false;
        }
    }

    private static char[] xorChars(String unxored) {
        char[] chars = unxored.toCharArray();
        // Only a one-character string has its character XORed with 33; longer or empty input is
        // returned unchanged.
        if (chars.length < 2) {
            if (chars.length != 0) {
                chars[0] ^= 33;
            }
        }
        return chars;
    }

    private static String xorToString(char[] x) {
        char[] c = x;
        // XORs each character with a key that repeats every five positions: 26, 56, 101, 24, 33.
        for (int i = 0; i < c.length; i++)
            c[i] = (char) (c[i] ^ (((i % 5) == 0) ? 26 : (((i % 5) == 1) ? 56 : ((((i % 5)) == 2) ? 101 : (((i % 5) == 3) ? 24 : 33)))));
        return (new String(c)).intern();
    }

}
