/*
 * Turns a text string into a QR code bitmap with ZXing, requesting 300 by 300 pixels in black on
 * white by default. The constructor keeps only non-empty text and sets valid from it. toBitmap
 * encodes with no margin and adds a UTF-8 charset hint only if some character is above 0xFF. It
 * returns null when the generator is invalid or on any exception. reset and needsFallback read the
 * same fields through casts to emoji node and metadata types.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.Serializable;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public final class QrCodeGenerator {
    public Object data;
    public int size;
    public int backgroundColor;
    public boolean valid;
    public Object payload;
    public Serializable format;
    public int foregroundColor;
    public Object contentType;


    public QrCodeGenerator(String data) {
        this.size = 300;
        this.format = BarcodeFormat.QR_CODE;
        this.backgroundColor = Color.WHITE;
        this.foregroundColor = Color.BLACK;

        if (data != null && data.length() > 0) {
            this.data = data;
            this.payload = data;
            this.contentType = "Text";
        }

        this.valid = this.data != null && ((String)this.data).length() > 0;
    }

    public final Bitmap toBitmap() {
        if (!valid) return null;

        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            String dataStr = (String) data;
            String encoding = null;
            // For example, "café" stays within 0xFF so no hint is added, while "日本" gets UTF-8.
            for (int i = 0; i < dataStr.length(); i++) {
                if (dataStr.charAt(i) > 0xFF) {
                    encoding = "UTF-8";
                    break;
                }
            }
            if (encoding != null) {
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            hints.put(EncodeHintType.MARGIN, 0);

            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(dataStr, (BarcodeFormat) format, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Pixels are stored row by row: (x, y) maps to y * width + x, so with width 300 the
            // point (5, 2) is index 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
                }
            }
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }

    public final void reset() {
        this.backgroundColor = 1;
        this.payload = (EmojiNode) this.data;
        this.size = 0;
    }

    public final boolean needsFallback() {
        // The checks run in order and the first match returns true: the metadata byte, then
        // foregroundColor 65039, then, when valid, a missing or non-matching table.
        MetadataTable c = ((EmojiNode)this.payload).entry.getMetadata();
        int o = c.offset(6);
        if (o != 0 && c.buffer.get(o + c.position) != 0) return true;
        if (this.foregroundColor == 65039) return true;
        if (this.valid) {
            if ((int[]) this.format == null) return true;
            // binarySearch needs format to be a sorted int array; a negative result means the
            // first code point is absent.
            if (Arrays.binarySearch((int[]) this.format, ((EmojiNode)this.payload).entry.getCodepointAt(0)) < 0) return true;
        }
        return false;
    }

    /**
     * Leaves every field at its default, so valid is false and toBitmap returns null.
     */
    public QrCodeGenerator() {}

}
