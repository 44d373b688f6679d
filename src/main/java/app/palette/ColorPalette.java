package app.palette;

/** The standard colours of the caption colour picker, as "#RRGGBB", in the order shown. */
public final class ColorPalette {
    public static final String[] COLORS = {
            "#FFFFFF", "#D9D9D9", "#A6A6A6", "#737373", "#404040", "#000000", "#FF0000", "#FF8000", "#FFFF00", "#80FF00",
            "#00FF00", "#00FF80", "#00FFFF", "#0080FF", "#0000FF", "#8000FF", "#FF00FF", "#FF0080", "#804000", "#004080"
    };

    private ColorPalette() {
    }
}
