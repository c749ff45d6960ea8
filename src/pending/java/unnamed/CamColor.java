package unnamed;

import android.graphics.Color;

/**
 * The Colour Appearance Model color data class. Stores the hue, chroma and lightness (J) of a
 * color together with its CAM16-UCS coordinates (J*, a*, b*). This class facilitates conversion
 * to an sRGB {@link Color} color.
 */
public final class CamColor {

    // Begin fields

    /**
     * The hue (h) angle, in degrees, ranging from 0 to 360.
     */
    public final float hue;

    /**
     * A chromaticity (C) quantity, as defined in CIECAM02.
     */
    public final float chroma;

    /**
     * A lightness (J) quantity, as defined in CIECAM02. This is roughly equivalent to lightness from
     * the CIELAB color space.
     */
    public final float j;

    /**
     * J* in CAM16-UCS, derived from the lightness (J).
     */
    public final float q;

    /**
     * a* in CAM16-UCS.
     */
    public final float m;

    /**
     * b* in CAM16-UCS.
     */
    public final float s;

    // End fields

    // Begin constructor

    /**
     * Creates a color from its hue, chroma, lightness and CAM16-UCS coordinates.
     *
     * <p>Prefer using a static method to construct an instance: fromJch() takes lightness, chroma,
     * and hue; fromInt() takes an ARGB integer.
     */
    public CamColor(
            float hue, float chroma, float j, float q, float m, float s) {
        // Values are stored as given, with no range check or recomputation, so callers must pass
        // q, m and s that agree with j, chroma and hue.
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.q = q;
        this.m = m;
        this.s = s;
    }

    // End constructor

    // Factory methods

    /**
     * Creates a CAM16 color from an ARGB int, using the default viewing conditions.
     *
     * @param argb ARGB representation of a color.
     * @return CAM16 color, a color appearance model.
     */
    public static CamColor fromInt(int argb) {
        // fromInt always uses the default viewing conditions, so toInt only round-trips when it is
        // given those same conditions.
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Transform ARGB int to XYZ
        float r = ColorSpaceMath.linearize(Color.red(argb));
        float g = ColorSpaceMath.linearize(Color.green(argb));
        float b = ColorSpaceMath.linearize(Color.blue(argb));
        // The linearized channels feed the sRGB-to-XYZ matrix. Each row of the matrix yields one
        // of X, Y and Z.
        float[][] rgbToXyz = ColorSpaceMath.SRGB_TO_XYZ;
        float x = r * rgbToXyz[0][0] + g * rgbToXyz[0][1] + b * rgbToXyz[0][2];
        float y = r * rgbToXyz[1][0] + g * rgbToXyz[1][1] + b * rgbToXyz[1][2];
        float z = r * rgbToXyz[2][0] + g * rgbToXyz[2][1] + b * rgbToXyz[2][2];

        // Transform XYZ to 'cone'/'rgb' responses
        float[][] matrix = ColorSpaceMath.XYZ_TO_CAM16RGB;
        float rT = x * matrix[0][0] + y * matrix[0][1] + z * matrix[0][2];
        float gT = x * matrix[1][0] + y * matrix[1][1] + z * matrix[1][2];
        float bT = x * matrix[2][0] + y * matrix[2][1] + z * matrix[2][2];

        // Step 2
        // Discount illuminant
        float rD = viewingConditions.rgbD[0] * rT;
        // Each cone response is scaled by its own rgbD factor, and toInt later divides by the same
        // factors.
        float gD = viewingConditions.rgbD[1] * gT;
        float bD = viewingConditions.rgbD[2] * bT;

        // Step 3
        // chromatic adaptation of a stimulus
        float rAF = (float) Math.pow((viewingConditions.fl * Math.abs(rD)) / 100.0, 0.42);
        // abs keeps pow real for negative responses, and signum below puts the sign back.
        float gAF = (float) Math.pow((viewingConditions.fl * Math.abs(gD)) / 100.0, 0.42);
        float bAF = (float) Math.pow((viewingConditions.fl * Math.abs(bD)) / 100.0, 0.42);
        // Compression keeps each response below 400 in magnitude. For example, an rAF of 27.13
        // gives exactly 200.
        float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);

        // redness-greenness
        float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0f;
        // yellowness-blueness
        float bb = (float) (rA + gA - bA * 2.0) / 9.0f;
        // auxiliary components
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        // p2 weighs red twice as much as green and blue by a twentieth. It feeds the achromatic
        // response, while u is the divisor of the chroma term t.
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;

        // hue
        float atan2 = (float) Math.atan2(bb, a);
        float atanDegrees = (atan2 * 180f) / (float) Math.PI;
        // atan2 yields degrees in (-180, 180], so negative values gain 360 to land in [0, 360).
        // For example, -90 becomes 270.
        float hue =
                atanDegrees < 0
                        ? atanDegrees + 360.0f
                        : atanDegrees >= 360 ? atanDegrees - 360 : atanDegrees;
        float hueRadians = (hue * (float) Math.PI) / 180.0f;

        // achromatic response to color
        float ac = p2 * viewingConditions.nbb;

        // CAM16 lightness
        float j =
                100.0f
                        * (float) Math.pow(ac / viewingConditions.aw, viewingConditions.c * viewingConditions.z);

        // CAM16 chroma and colorfulness.
        float huePrime = (hue < 20.14) ? hue + 360 : hue;
        // Because cos lies in [-1, 1], eHue stays between 0.7 and 1.2.
        float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
        float p1 = 50000.0f / 13.0f * eHue * viewingConditions.nc * viewingConditions.ncb;
        // A neutral color has a and bb of 0, so t, chroma and the UCS a* and b* all come out as 0.
        float t = p1 * (float) Math.sqrt(a * a + bb * bb) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        // CAM16 chroma, colorfulness
        float c = alpha * (float) Math.sqrt(j / 100.0);
        float m = c * viewingConditions.flRoot;

        // CAM16-UCS coordinates
        float mstar = (float) Math.log(m * 0.0228f + 1.0f) * 43.85965f;
        // M* is 43.85965·ln(1 + 0.0228·M), which is 0 when M is 0. a* is stored in field m and b*
        // in field s.
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        // J* is 1.7J/(1 + 0.007J) and is stored in q. A J of 100 gives 170/1.7 = 100.
        return new CamColor(hue, c, j, 1.7f * j / (0.007f * j + 1.0f), astar, bstar);
    }

    /**
     * Creates a CAM16 color from lightness, chroma and hue, using the default viewing conditions.
     *
     * @param j Lightness in CAM16
     * @param c Chroma in CAM16
     * @param h hue in CAM16, in degrees
     * @return CAM16 color, a color appearance model.
     */
    public static CamColor fromJch(float j, float c, float h) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float m = c * viewingConditions.flRoot;
        // h is used and stored as given, without being wrapped into 0–360.
        float hueRadians = (h * (float) Math.PI) / 180.0f;
        float jstar = 1.7f * j / (0.007f * j + 1.0f);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new CamColor(h, c, j, jstar, astar, bstar);
    }

    // End factory methods

    // Begin utility methods

    /**
     * @param viewingConditions Information about the environment where the color was observed.
     * @return ARGB representation of color
     */
    public final int toInt(ViewingConditions viewingConditions) {
        // Converts back to ARGB by inverting the fromInt steps in reverse order. Zero chroma or
        // zero J gives an alpha of 0, which avoids dividing by sqrt(0).
        float alpha =
                (chroma == 0.0 || j == 0.0) ? 0.0f : chroma / (float) Math.sqrt(j / 100.0);
        // Undoes alpha = k·t^0.9 from fromInt by raising alpha/k to the power 1/0.9.
        float t =
                (float) Math.pow(
                        alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.0 / 0.9);
        float hRad = (hue * (float) Math.PI) / 180.0f;

        float eHue = 0.25f * (float) (Math.cos(hRad + 2.0) + 3.8);
        // Undoes J = 100·(A/Aw)^(c·z) to recover the achromatic response.
        float ac = viewingConditions.aw * (float) Math.pow(j / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float p1 = eHue * (50000.0f / 13.0f) * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;

        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);

        // When t is 0, gamma, a and bb are all 0, so the three responses each equal 460·p2/1403.
        float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11 * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float bb = gamma * hSin;
        float rA = (460.0f * p2 + 451.0f * a + 288.0f * bb) / 1403.0f;
        float gA = (460.0f * p2 - 891.0f * a - 261.0f * bb) / 1403.0f;
        float bA = (460.0f * p2 - 220.0f * a - 6300.0f * bb) / 1403.0f;

        // CAM16 to 'cone'/'RGB' responses
        // Step 3
        // reverse chromatic adaptation
        float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        // Clamping the base at 0 keeps pow from producing NaN when a response magnitude exceeds
        // 400.
        float rC =
                Math.signum(rA) * (100.0f / viewingConditions.fl) * (float) Math.pow(rCBase, 1. / 0.42);
        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC =
                Math.signum(gA) * (100.0f / viewingConditions.fl) * (float) Math.pow(gCBase, 1. / 0.42);
        float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC =
                Math.signum(bA) * (100.0f / viewingConditions.fl) * (float) Math.pow(bCBase, 1. / 0.42);
        // Dividing by rgbD undoes the illuminant discount applied in fromInt.
        float rF = rC / viewingConditions.rgbD[0];
        float gF = gC / viewingConditions.rgbD[1];
        float bF = bC / viewingConditions.rgbD[2];

        //  Step 2
        float[][] matrix = ColorSpaceMath.CAM16RGB_TO_XYZ;
        float x = rF * matrix[0][0] + gF * matrix[0][1] + bF * matrix[0][2];
        float y = rF * matrix[1][0] + gF * matrix[1][1] + bF * matrix[1][2];
        float z = rF * matrix[2][0] + gF * matrix[2][1] + bF * matrix[2][2];

        //  Step 1
        return CamConverter.fromXyz(x, y, z);
    }

    // End utility methods
}
