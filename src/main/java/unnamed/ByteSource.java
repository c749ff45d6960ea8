/*
 * Contract for reading shorts or byte runs, checking availability and skipping bytes.
 */
package unnamed;

import java.io.IOException;

public interface ByteSource {

    int available() throws IOException;

    short readShort() throws IOException;

    int readBytes(int count, byte[] out) throws IOException;

    long skip(long bytes) throws IOException;
}
