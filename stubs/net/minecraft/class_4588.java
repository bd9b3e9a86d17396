// Stand-in for Minecraft's VertexConsumer (intermediary class_4588), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Records each finished vertex as x, y, z after the matrix, then r, g, b, a, then the normal's x, y, z. */
public class class_4588 {
    public final List<float[]> vertices = new ArrayList<>();
    private float[] current;

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        current = new float[] { p.x, p.y, p.z, 1, 1, 1, 1, 0, 0, 0 };
        return this;
    }

    public class_4588 method_22915(float r, float g, float b, float a) {
        current[3] = r;
        current[4] = g;
        current[5] = b;
        current[6] = a;
        return this;
    }

    /** The normal: lighting reads it, and the line layer reads it as the line's direction. */
    public class_4588 method_22914(float x, float y, float z) {
        current[7] = x;
        current[8] = y;
        current[9] = z;
        return this;
    }

    public void method_1344() {
        vertices.add(current);
    }
}
