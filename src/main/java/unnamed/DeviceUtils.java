/*
 * Static one-line pass-throughs to Android APIs: StaticLayout.Builder setters, typed system
 * service lookups, a keystore key spec builder and a permission check. Each method forwards its
 * arguments unchanged and returns what the platform call returns.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.os.UserManager;
import android.security.keystore.KeyGenParameterSpec;
import android.text.StaticLayout;
import android.text.TextUtils;

public abstract class DeviceUtils {

    public static void noop() {
    }

    public static void setBreakStrategy(StaticLayout.Builder builder, int breakStrategy) {
        builder.setBreakStrategy(breakStrategy);
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float lineSpacingAdd, float lineSpacingMult) {
        builder.setLineSpacing(lineSpacingAdd, lineSpacingMult);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt ellipseMode) {
        builder.setEllipsize(ellipseMode);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void setEllipsizedWidth(StaticLayout.Builder builder, int ellipsizedWidth) {
        builder.setEllipsizedWidth(ellipsizedWidth);
    }
    
    /**
     * getSystemService(Class) yields null when the class is not a system service on this device,
     * and the result is typed Object, so callers must cast it.
     */
    public static Object getUiModeManager(Context context) {
        return context.getSystemService(UiModeManager.class);
    }

    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }

    /**
     * The purposes value 3 is fixed here, so every alias gets the same purposes; other key
     * properties go on the returned builder.
     */
    public static KeyGenParameterSpec.Builder createKeyGenBuilder(String alias) {
        return new KeyGenParameterSpec.Builder(alias, 3);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app's own process.
     */
    public static int checkDeviceStatsPermission(Context context) {
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }
}
