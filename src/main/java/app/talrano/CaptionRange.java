package app.talrano;

/** What a selection or a copied draft holds: words, or whole clips. The order is relied on. */
public enum CaptionRange {
	WORD,
	CLIP
}
