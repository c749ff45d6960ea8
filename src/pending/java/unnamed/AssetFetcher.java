/*
 * Factory that builds asset-path loaders from an AssetManager and passes itself to each loader as
 * the asset opener.
 */
package unnamed;

import android.content.res.AssetManager;

public final class AssetFetcher implements LoaderFactory, AssetOpener {
    public final int kind;
    public final AssetManager assets;

    public AssetFetcher(AssetManager assetManager, int i) {
        this.kind = i;
        this.assets = assetManager;
    }

    @Override // unnamed.LoaderFactory
    public final DataLoader build(LoaderRegistry registry) {
        int i = this.kind;
        AssetManager assetManager = this.assets;
        // Kind 0 and every other kind build the same loader type with the same arguments, so kind
        // does not change the result here.
        switch (i) {
            case 0:
                return new AssetPathLoader(assetManager, this);
            default:
                return new AssetPathLoader(assetManager, this);
        }
    }
}
