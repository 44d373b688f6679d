package app.media;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Handles and buffers of ExternalTextureRenderer's external-texture program: a full-screen quad as a
 * four-vertex triangle strip of (x, y, z, u, v).
 */
public final class ShaderProgram {
    public int program;
    public int aPositionHandle;
    public int aTextureHandle;
    public int mvpHandle;
    public int stMatrixHandle;
    public int textureId;
    public final float[] transformMatrix = new float[16];
    public final float[] identityMatrix = new float[16];
    public final FloatBuffer vertexBuffer;

    public ShaderProgram() {
        float[] vertices = {-1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);
    }

    /**
     * Compiles one shader of the given type (35633 vertex, 35632 fragment); 0 when it fails.
     */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        checkGlError("glCreateShader type=" + type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        // 35713 is GL_COMPILE_STATUS.
        GLES20.glGetShaderiv(shader, 35713, compiled, 0);
        if (compiled[0] == 0) {
            Log.e("TextureRender", "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) {
            Log.e("TextureRender", op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }
}
