/*
 * Turns frames written to an Android Surface into an external GL texture and draws that texture
 * across the viewport. The constructor compiles and links the shader program, looks up its
 * attribute and uniform handles, creates the texture, and wraps it in a SurfaceTexture and a
 * Surface. Frame arrival passes between threads through frameLock: onFrameAvailable sets
 * frameAvailable, awaitFrame waits for it, clears it and latches the image, and drawFrame then
 * renders it. Each frame must be consumed by awaitFrame before the next one arrives, or
 * onFrameAvailable throws.
 */
package app.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.nio.FloatBuffer;

public final class ExternalTextureRenderer implements SurfaceTexture.OnFrameAvailableListener {
    public final float[] transformMatrix;
    public final GlQuadRenderer quadRenderer;
    public final CaptionBitmapRenderer overlayRenderer;
    public ShaderProgram shaderProgram;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * Guards frameAvailable and is the monitor that onFrameAvailable notifies and awaitFrame waits
     * on.
     */
    public final Object frameLock;
    /**
     * Set by the frame callback and cleared by awaitFrame, both only while holding frameLock.
     */
    public boolean frameAvailable;

    /**
     * Must run on a thread with a current GL context, since every step issues GL calls; a shader,
     * link or handle lookup failure ends in a RuntimeException, so no renderer is returned.
     */
    public ExternalTextureRenderer(Context context, Size videoSize, boolean withCaptions) {
        this.frameLock = new Object();
        this.transformMatrix = new float[16];
        // The caption renderer exists only when withCaptions is true; otherwise it stays null.
        this.overlayRenderer = withCaptions ? new CaptionBitmapRenderer(context, videoSize) : null;

        // Init shader
        String vertexSource = "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uSTMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  gl_Position = uMVPMatrix * aPosition;\n" +
                "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                "}\n";
        String fragmentSource = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n";
        // If loadShader returns 0 for either source, the program is recorded as 0, and the check
        // below turns that into an exception.
        this.shaderProgram = new ShaderProgram();
        ShaderProgram shader = this.shaderProgram;
        int vertexShader = ShaderProgram.loadShader(35633, vertexSource);
        if (vertexShader == 0) {
            shader.program = 0;
        } else {
            int fragmentShader = ShaderProgram.loadShader(35632, fragmentSource);
            if (fragmentShader == 0) {
                shader.program = 0;
            } else {
                int program = GLES20.glCreateProgram();
                ShaderProgram.checkGlError("glCreateProgram");
                if (program == 0) {
                    Log.e("TextureRender", "Could not create program");
                }
                GLES20.glAttachShader(program, vertexShader);
                ShaderProgram.checkGlError("glAttachShader");
                GLES20.glAttachShader(program, fragmentShader);
                ShaderProgram.checkGlError("glAttachShader");
                GLES20.glLinkProgram(program);
                // A link status other than 1 logs the info log, deletes the program and records 0,
                // so the build takes the same exception path.
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
                if (linkStatus[0] != 1) {
                    Log.e("TextureRender", "Could not link program: ");
                    Log.e("TextureRender", GLES20.glGetProgramInfoLog(program));
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
                shader.program = program;
            }
        }
        ShaderProgram shader2 = this.shaderProgram;
        if (shader2.program == 0) {
            throw new RuntimeException("failed creating program");
        } else {
            // Each lookup returns -1 when the name is absent from the linked program, for example
            // after a shader variable is renamed, and each such case throws.
            shader2.aPositionHandle = GLES20.glGetAttribLocation(shader2.program, "aPosition");
            ShaderProgram.checkGlError("glGetAttribLocation aPosition");
            if (shader2.aPositionHandle == -1) {
                throw new RuntimeException("Could not get attrib location for aPosition");
            }
            shader2.aTextureHandle = GLES20.glGetAttribLocation(shader2.program, "aTextureCoord");
            ShaderProgram.checkGlError("glGetAttribLocation aTextureCoord");
            if (shader2.aTextureHandle == -1) {
                throw new RuntimeException("Could not get attrib location for aTextureCoord");
            }
            shader2.mvpHandle = GLES20.glGetUniformLocation(shader2.program, "uMVPMatrix");
            ShaderProgram.checkGlError("glGetUniformLocation uMVPMatrix");
            if (shader2.mvpHandle == -1) {
                throw new RuntimeException("Could not get attrib location for uMVPMatrix");
            }
            shader2.stMatrixHandle = GLES20.glGetUniformLocation(shader2.program, "uSTMatrix");
            ShaderProgram.checkGlError("glGetUniformLocation uSTMatrix");
            if (shader2.stMatrixHandle == -1) {
                throw new RuntimeException("Could not get attrib location for uSTMatrix");
            } else {
                // The generated id is the texture the SurfaceTexture below attaches to; the filter
                // and clamp values match those in GlQuadRenderer.
                int[] tex = new int[1];
                GLES20.glGenTextures(1, tex, 0);
                shader2.textureId = tex[0];
                GLES20.glBindTexture(36197, tex[0]);
                ShaderProgram.checkGlError("glBindTexture mTextureID");
                GLES20.glTexParameterf(36197, 10241, 9728.0f);
                GLES20.glTexParameterf(36197, 10240, 9729.0f);
                GLES20.glTexParameteri(36197, 10242, 33071);
                GLES20.glTexParameteri(36197, 10243, 33071);
                ShaderProgram.checkGlError("glTexParameter");

                ShaderProgram shader3 = this.shaderProgram;
                // Frames queued on surface land in this texture, and each one calls
                // onFrameAvailable on this object.
                this.surfaceTexture = new SurfaceTexture(shader3.textureId);
                this.surfaceTexture.setOnFrameAvailableListener(this);
                this.surface = new Surface(this.surfaceTexture);
                this.quadRenderer = new GlQuadRenderer();
                // Identity flipped vertically
                Matrix.setIdentityM(this.transformMatrix, 0);
                // Scaling Y by -1 after the identity maps y to -y, so a point at y = 0.5 lands at
                // -0.5.
                Matrix.scaleM(this.transformMatrix, 0, 1.0f, -1.0f, 1.0f);
                return;
            }
        }
    }

    /**
     * Blocks until a frame has been signalled. The 500 ms wait only bounds each sleep; the loop
     * rechecks the flag, so there is no overall timeout, and an interrupt is rethrown as
     * RuntimeException. Clearing the flag inside the lock lets the next onFrameAvailable succeed.
     * updateTexImage then runs outside the lock and latches the newest image into the texture, so
     * this must be called on the GL thread.
     */
    public final void awaitFrame() {
        synchronized (this.frameLock) {
            while (!this.frameAvailable) {
                try {
                    Object lock = this.frameLock;
                    lock.wait(500);
                } catch (InterruptedException ex) {
                    throw new RuntimeException(ex);
                }
            }
            this.frameAvailable = false;
        }
        ShaderProgram shader = this.shaderProgram;
        if (shader != null) {
            ShaderProgram.checkGlError("before updateTexImage");
        }
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }

    /**
     * Draws the latched texture once; after release both fields are null and the call returns
     * without drawing.
     */
    public final void drawFrame() {
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null && this.shaderProgram != null) {
            ShaderProgram shaderProgram = this.shaderProgram;
            ShaderProgram.checkGlError("onDrawFrame start");
            // The SurfaceTexture's own transform is written into the program's matrix and sent as
            // uSTMatrix, so texture coordinates follow the crop or flip the producer reported.
            float[] stm = shaderProgram.transformMatrix;
            surfaceTexture.getTransformMatrix(stm);
            // The clear color is opaque green, so any area the quad does not cover shows green.
            GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
            GLES20.glClear(16640);
            GLES20.glUseProgram(shaderProgram.program);
            ShaderProgram.checkGlError("glUseProgram");
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(36197, shaderProgram.textureId);
            // Both attributes read one interleaved buffer with a 20-byte stride, which is 5 floats
            // of 4 bytes: 3 position floats, then 2 texture floats. Position 0 starts the position
            // attribute, and position 3 skips those three floats to reach the texture coordinates.
            FloatBuffer floatBuffer = shaderProgram.vertexBuffer;
            floatBuffer.position(0);
            GLES20.glVertexAttribPointer(shaderProgram.aPositionHandle, 3, 5126, false, 20, shaderProgram.vertexBuffer);
            ShaderProgram.checkGlError("glVertexAttribPointer maPosition");
            GLES20.glEnableVertexAttribArray(shaderProgram.aPositionHandle);
            ShaderProgram.checkGlError("glEnableVertexAttribArray maPositionHandle");
            floatBuffer.position(3);
            GLES20.glVertexAttribPointer(shaderProgram.aTextureHandle, 2, 5126, false, 20, shaderProgram.vertexBuffer);
            ShaderProgram.checkGlError("glVertexAttribPointer maTextureHandle");
            GLES20.glEnableVertexAttribArray(shaderProgram.aTextureHandle);
            ShaderProgram.checkGlError("glEnableVertexAttribArray maTextureHandle");
            // The MVP uniform is reset to identity on each draw, so vertex coordinates are used as
            // clip coordinates unchanged.
            float[] mvp = shaderProgram.identityMatrix;
            Matrix.setIdentityM(mvp, 0);
            GLES20.glUniformMatrix4fv(shaderProgram.mvpHandle, 1, false, mvp, 0);
            GLES20.glUniformMatrix4fv(shaderProgram.stMatrixHandle, 1, false, stm, 0);
            GLES20.glDrawArrays(5, 0, 4);
            ShaderProgram.checkGlError("glDrawArrays");
            GLES20.glFinish();
        }
    }

    /**
     * Afterwards drawFrame does nothing and awaitFrame skips updateTexImage, though it still waits
     * for the frame flag. The texture and program go with the EGL context that EglCore destroys.
     */
    public final void release() {
        Surface surface = this.surface;
        if (surface != null) {
            surface.release();
        }
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        this.shaderProgram = null;
        this.surface = null;
        this.surfaceTexture = null;
    }

    /**
     * Runs on the thread that SurfaceTexture delivers callbacks on. A frame that arrives while the
     * previous one is still unconsumed throws instead of overwriting the flag; notifyAll wakes
     * awaitFrame.
     */
    @Override
    public final void onFrameAvailable(SurfaceTexture st) {
        synchronized (this.frameLock) {
            if (this.frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            this.frameAvailable = true;
            this.frameLock.notifyAll();
        }
    }
}
