package app.core;

import app.layout.SizeTarget;

/**
 * Holds a fixed width and height. Subclasses decide how applyTo passes them to a SizeTarget.
 */
public abstract class TargetSize {
    public final int width;
    public final int height;
    public abstract void applyTo(SizeTarget target);

    public TargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
