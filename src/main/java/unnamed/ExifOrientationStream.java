/*
 * Wraps an input stream and splices a fixed 29-byte header plus one orientation byte in right
 * after the wrapped stream's first two bytes. The position field counts bytes handed out so far
 * and decides which source serves the next read: positions 0 and 1 come from the wrapped stream, 2
 * through 30 from exifHeader, 31 is the orientation byte, and 32 onward come from the wrapped
 * stream again. Mark and reset are refused, since position could not be rewound along with the
 * wrapped stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes the first two bytes of the wrapped stream through, then inserts an EXIF segment
 * whose last byte is the given orientation, then continues with the wrapped stream.
 */
public final class ExifOrientationStream extends FilterInputStream {
    public static final byte[] exifHeader;
    public final byte orientation;
    /**
     * Count of bytes returned or skipped so far; read and skip add to it only when they produce a
     * positive count.
     */
    public int position;
    /**
     * Equals 2 plus exifHeader's 29 bytes, so it is the stream position of the orientation byte.
     */
    public static final int headerLength;

    static {
        exifHeader = new byte[]{-1,-31,0,28,69,120,105,102,0,0,77,77,0,42,0,0,0,8,0,1,1,18,0,2,0,0,0,1,0};
        headerLength = 31;
    }

    public ExifOrientationStream(InputStream inputStream, int orientation) {
        super(inputStream);
        if(orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte)orientation;
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final void mark(int limit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int read() throws IOException {
        int pos = this.position;
        // Example: at position 5 this returns exifHeader[3], at 31 the orientation byte, and at 32
        // the wrapped stream's third byte.
        int value = pos < 2 || pos > ExifOrientationStream.headerLength ? super.read() : (pos == ExifOrientationStream.headerLength ? this.orientation : ExifOrientationStream.exifHeader[pos - 2] & 0xFF);
        if(value != -1) {
            ++this.position;
        }
        return value;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        // Each call serves one region only, so a call at position 2 with len 100 copies just 29
        // header bytes and returns 29; callers must loop to get more.
        int pos = this.position;
        int end = ExifOrientationStream.headerLength;
        if(pos > end) {
            len = super.read(b, off, len);
        }
        else if(pos == end) {
            b[off] = this.orientation;
            len = 1;
        }
        else if(pos < 2) {
            // Reads at most the bytes left before position 2, whatever len asks for.
            len = super.read(b, off, 2 - pos);
        }
        else {
            len = Math.min(end - pos, len);
            System.arraycopy(ExifOrientationStream.exifHeader, this.position - 2, b, off, len);
        }
        if(len > 0) {
            this.position += len;
        }
        return len;
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        if(skipped > 0L) {
            this.position = (int)(((long)this.position) + skipped);
        }
        return skipped;
    }
}
