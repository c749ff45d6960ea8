/*
 * Static helpers for the accuracy values on android.location.Location. The getters, has-checks and
 * setters call the platform methods directly. The three clear methods instead read Location's
 * fields mask by reflection, AND it with the inverse of one flag mask and write it back.
 * Reflection failures are rethrown as Java linkage errors that keep the original exception as
 * their cause.
 */
package unnamed;

import android.location.Location;

public abstract class LocationCompat
{
    // Clears the bearing-accuracy bit in Location's hidden fields mask via reflection.
    public static void clearBearingAccuracy(Location location) {
        try {
            // ~mask flips only the accuracy flag's bits, so the AND keeps every other flag; fields
            // 0b0110 with flag 0b0100 give 0b0010, which is cast back to a byte before writing.
            byte mask = (byte)(CommonUtils.getFieldsMaskField().getByte(location) & ~CommonUtils.getBearingAccuracyMask());
            CommonUtils.getFieldsMaskField().setByte(location, mask);
        }
        catch (NoSuchFieldException e) {
            // Each checked reflection exception becomes its Error counterpart (NoSuchFieldError
            // here, IllegalAccessError below), so callers need no throws clause.
            Error error = new NoSuchFieldError();
            error.initCause(e);
            throw error;
        }
        catch (IllegalAccessException e) {
            Error error = new IllegalAccessError();
            error.initCause(e);
            throw error;
        }
    }

    // Clears the speed-accuracy bit in Location's hidden fields mask via reflection.
    public static void clearSpeedAccuracy(Location location) {
        try {
            // Same read, mask and write-back as the bearing case, using the speed-accuracy flag.
            byte mask = (byte)(CommonUtils.getFieldsMaskField().getByte(location) & ~CommonUtils.getSpeedAccuracyMask());
            CommonUtils.getFieldsMaskField().setByte(location, mask);
        }
        catch (NoSuchFieldException e) {
            Error error = new NoSuchFieldError();
            error.initCause(e);
            throw error;
        }
        catch (IllegalAccessException e) {
            Error error = new IllegalAccessError();
            error.initCause(e);
            throw error;
        }
    }

    // Clears the vertical-accuracy bit in Location's hidden fields mask via reflection.
    public static void clearVerticalAccuracy(Location location) {
        try {
            byte mask = (byte)(CommonUtils.getFieldsMaskField().getByte(location) & ~CommonUtils.getVerticalAccuracyMask());
            CommonUtils.getFieldsMaskField().setByte(location, mask);
        }
        catch (NoSuchFieldException | IllegalAccessException e) {
            Error error = new IllegalAccessError();
            error.initCause(e);
            throw error;
        }
    }

    /**
     * This and the following accessors call Location methods that exist from API 26, so they need
     * that level or higher.
     */
    public static float getBearingAccuracy(Location location) {
        return location.getBearingAccuracyDegrees();
    }

    public static float getSpeedAccuracy(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    public static float getVerticalAccuracy(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    public static boolean hasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static boolean hasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static boolean hasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    public static void setBearingAccuracy(Location location, float bearingAccuracyDegrees) {
        location.setBearingAccuracyDegrees(bearingAccuracyDegrees);
    }

    public static void setSpeedAccuracy(Location location, float speedAccuracyMetersPerSecond) {
        location.setSpeedAccuracyMetersPerSecond(speedAccuracyMetersPerSecond);
    }

    public static void setVerticalAccuracy(Location location, float verticalAccuracyMeters) {
        location.setVerticalAccuracyMeters(verticalAccuracyMeters);
    }
}
