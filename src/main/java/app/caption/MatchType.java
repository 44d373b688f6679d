package app.caption;

/** An aligned item: a real character or word, or the gap filler the alignment inserts. */
public enum MatchType {
    NORMAL,
    GAP
}
