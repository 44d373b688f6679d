/*
 * Immutable line and column pair with value equality. It is ordered by line first and then by
 * column. component1 and component2 let Kotlin code destructure it.
 */
package app.talrano;

import kotlin.jvm.internal.Intrinsics;

public final class WordPosition implements Comparable<WordPosition> {
	public final int line;
	public final int column;

	public WordPosition(int line, int column) {
		int i = line;
		this.line = i;
		this.column = column;
	}

	@Override
	public final int compareTo(WordPosition o) {
		WordPosition other = o;
		Intrinsics.checkNotNullParameter(other, "other");
		// The line decides first. For example, (2,0) is greater than (1,9), and (1,3) is less than
		// (1,5).
		if (this.line != other.line) return this.line >= other.line ? 1 : -1;
		return this.column > other.column ? 1 : this.column == other.column ? 0 : -1;
	}

	public final int component1() {
		return line;
	}

	public final int component2() {
		return column;
	}

	@Override
	public final boolean equals(Object other) {
		return (other instanceof WordPosition) && (this.line == ((WordPosition) other).line) && (this.column == ((WordPosition) other).column);
	}

	@Override
	public final int hashCode() {
		// Built from the same two fields as equals, so equal positions always have equal hashes.
		return (Integer.hashCode(this.line) * 31) + Integer.hashCode(this.column);
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("WordPosition(");
		builder.append(line);
		builder.append(", ");
		builder.append(column);
		builder.append(")");
		return builder.toString();
	}
}
