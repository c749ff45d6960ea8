/*
 * Readable, seekable input that can also open an InputStream.
 */
package unnamed;

import java.io.InputStream;

public interface Source extends Readable, Seekable {
    InputStream openStream();
}
