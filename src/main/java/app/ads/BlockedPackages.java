/*
 * Sorts Android package names using two fixed lists, one treated as trusted and one as blocked,
 * each copied into a HashSet for constant-time lookups. isTrusted checks only the trusted set,
 * while isKnown reports membership in either set.
 */
package app.ads;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BlockedPackages {
    public static final List trustedPackages = Arrays.asList("com.ciamedia.caller.id", "com.adaffix.publisher.tr.android", "com.ciamedia.arayan.cia.engelle", "com.kim.ariyor.arayan.telefon.engelle");
    public static final List blockedPackages = Arrays.asList("com.sappalodapps.callblocker", "embware.phoneblocker", "com.cia.android", "com.calldorado.cia.glb.android", "com.calldorado.publisher.tr.android", "com.ciamedia.findmultieclipse", "com.ciamedia.finddifferences", "com.ciamedia.demo.calldorado", "com.devsample.speeddialer", "com.calldorado.manhattan");
    /**
     * Both sets are built once at class load from the lists above, and a lookup matches the whole
     * name exactly, case included.
     */
    public static final Set<String> blockedSet = new HashSet<>(blockedPackages);
    public static final Set<String> trustedSet = new HashSet<>(trustedPackages);

    public static boolean isTrusted(String packageName) {
        return trustedSet.contains(packageName);
    }

    public static boolean isKnown(String packageName) {
        Set set = blockedSet;
        return set.contains(packageName) || trustedSet.contains(packageName);
    }
}
