/*
 * Holds a fixed width and height; each subclass decides how applyTo reports them to a Glide
 * SizeReadyCallback.
 */
package app.core;

import com.bumptech.glide.request.target.SizeReadyCallback;

public abstract class TargetSize {
    public final int width;
    public final int height;
    public abstract void applyTo(SizeReadyCallback target);

    public TargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
