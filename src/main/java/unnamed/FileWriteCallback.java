/*
 * Callback that writes a data object to a file using Glide options, returning a boolean.
 */
package unnamed;

import java.io.File;

public interface FileWriteCallback {
    boolean writeTo(Object data, File file, com.bumptech.glide.load.Options options);
}
