// Stand-in for Fabric API, not the library: only what the mod calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/** What a world frame hands its renderers: the camera, the matrix stack and the buffers. */
public record WorldRenderContext(class_4184 camera, class_4587 matrixStack, class_4597 consumers) {
}
