/*
 * Forwards reads and writes of a RenderNode's ambient and spot shadow colors to the node through
 * one shared instance. Colors are plain ARGB ints and pass through unchanged.
 */
package unnamed;

import android.graphics.RenderNode;

import org.jetbrains.annotations.NotNull;

public final class ShadowColorAccessor {
    /**
     * The class holds no fields, so every call goes through this one instance.
     */
    public static final ShadowColorAccessor instance = new ShadowColorAccessor();

    public final int getAmbientShadowColor(@NotNull RenderNode renderNode) {
        return renderNode.getAmbientShadowColor();
    }

    public final int getSpotShadowColor(@NotNull RenderNode renderNode) {
        return renderNode.getSpotShadowColor();
    }

    public final void setAmbientShadowColor(@NotNull RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }

    public final void setSpotShadowColor(@NotNull RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }
}
