/*
 * Builds, in its constructor, a GL program that samples a 2D texture onto a full-screen quad
 * through an MVP matrix, plus the quad's vertex buffer and one texture with its sampling
 * parameters. The handles stay in final fields for a caller to draw with, and the static
 * checkGlError throws on a pending GL error.
 */
package app.media;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlQuadRenderer {
    public final FloatBuffer vertexBuffer;
    public final int program;
    public final int mvpHandle;
    public final int uvsHandle;
    public final int vertexPositionHandle;
    public final int[] textureIds = new int[1];

    public GlQuadRenderer() {
        // 80 bytes hold 20 floats, which is four vertices of x, y, z, u, v. The corners run
        // (-1,-1), (1,-1), (-1,1), (1,1) with UVs (0,0), (1,0), (0,1), (1,1), spanning clip space
        // from -1 to 1 on both axes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(80);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer buffer2 = buffer.asFloatBuffer();
        buffer2.put(new float[]{-1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f});
        // Rewinding after put makes later readers start at the first vertex rather than past the
        // end of the data.
        buffer2.position(0);
        this.vertexBuffer = buffer2;

        // Create and compile vertex shader
        String vertShaderCode = "                       \n        precision highp float;\n        attribute vec3 vertexPosition;\n        attribute vec2 uvs;\n        varying vec2 varUvs;\n        uniform mat4 mvp;\n        \n        void main()\n        {\n            varUvs = uvs;\n            gl_Position = mvp * vec4(vertexPosition, 1.0);\n        }\n        ";
        int vertexShader = GLES20.glCreateShader(35633);
        GLES20.glShaderSource(vertexShader, vertShaderCode);
        GLES20.glCompileShader(vertexShader);

        // Create and compile fragment shader
        String fragShaderCode = "\n        precision mediump float;         \n        varying vec2 varUvs;\n        uniform sampler2D texSampler;\n        \n        void main()\n        {\n            gl_FragColor = texture2D(texSampler, varUvs);\n        }\n        ";
        int fragmentShader = GLES20.glCreateShader(35632);
        GLES20.glShaderSource(fragmentShader, fragShaderCode);
        GLES20.glCompileShader(fragmentShader);

        // Linking shaders into OpenGL program
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        // Query the shader program handlers
        this.vertexPositionHandle = GLES20.glGetAttribLocation(program, "vertexPosition");
        this.uvsHandle = GLES20.glGetAttribLocation(program, "uvs");
        this.mvpHandle = GLES20.glGetUniformLocation(program, "mvp");
        GLES20.glGetUniformLocation(program, "texSampler");
        this.program = program;

        // Generate and bind the 2D texture
        GLES20.glGenTextures(1, this.textureIds, 0);
        GLES20.glBindTexture(3553, this.textureIds[0]);

        // Nearest minification, linear magnification
        GLES20.glTexParameteri(3553, 10241, 9728);
        GLES20.glTexParameteri(3553, 10240, 9729);

        // Clamp to edge on both axes
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        // These two calls set state on the whole GL context rather than on this texture, so they
        // apply to every later draw on that context.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
    }

    /**
     * glGetError returns and clears one recorded error; a nonzero value is logged with op and
     * thrown as RuntimeException, and 0 returns quietly.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) {
            Log.e("TextRenderer", op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }
}
