/*
 * Forwards each call straight to the matching SigningInfo, PackageInfo or PackageManager method
 * and returns that result unchanged, with no logic or caching added here. No API-level check
 * happens in these methods, so callers may only reach them on platform versions that provide these
 * calls.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import androidx.annotation.NonNull;

public abstract class SigningInfoCompat {
    public static boolean hasMultipleSigners(@NonNull SigningInfo si) {
        return si.hasMultipleSigners();
    }

    public static Signature[] getSigningCertificateHistory(@NonNull SigningInfo si) {
        return si.getSigningCertificateHistory();
    }

    public static Signature[] getApkContentsSigners(@NonNull SigningInfo si) {
        return si.getApkContentsSigners();
    }

    public static long getLongVersionCode(PackageInfo pi) {
        return pi.getLongVersionCode();
    }

    /**
     * type tells the package manager whether certificate holds the raw certificate bytes or a
     * SHA-256 digest of them.
     */
    public static boolean hasSigningCertificate(@NonNull PackageManager pm,
            @NonNull String packageName, @NonNull byte[] certificate, int type) {
        return pm.hasSigningCertificate(packageName, certificate, type);
    }
}
