/*
 * Image source with a fixed width and height. Depending on streamSource, decode either reads every
 * byte of the input stream into an ImageSegment or hands the input's source to Decoders.decode.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ConditionalDecodeSource extends SizedSource {
    public final boolean streamSource;

    public ConditionalDecodeSource(int i, int i2, boolean z, BrushSpec brushSpec) {
        super(i, i2, brushSpec);
        this.streamSource = z;
    }

    @Override
    public final DecodedImage decode() throws IOException {
        int i = this.width;
        int i2 = this.height;
        BrushSpec input = this.input;
        ImageSegment result;
        // When streamSource is false, the whole stream is read into memory first, and input.stream
        // must be a BufferedInput or the cast fails.
        if (!this.streamSource) {
            byte[] bytes = ((BufferedInput) (InputStream) input.stream).readAll();
            result = new ImageSegment(4, i, i2, new ByteSource(bytes), 2);
        } else {
            result = Decoders.decode(i, i2, input.getSource());
        }
        return result;
    }
}
