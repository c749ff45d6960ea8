package com.google.android.gms.internal.base;

import unnamed.BoundedCache;

/**
 * Every instance passes the same fixed value, 10, to the BoundedCache constructor.
 */
public final class zam extends BoundedCache {
    public zam() {
        super(10);
    }
}
