/*
 * Acquires an unstable ContentProviderClient for the URI at construction and keeps it next to an
 * int mode. The client is acquired by the same call for any mode, and it is null when the resolver
 * finds no provider for the URI.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;

public final class ProviderClientHolder {
    public final int mode;
    public final ContentProviderClient client;

    public ProviderClientHolder(Context context, Uri uri, int i) {
        this.mode = i;
        if (i != 1) {
            this.client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
        } else {
            this.client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
        }
    }
}
