package app.talrano;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.caption.TextUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PositionChecks {
	public static final WordPosition ORIGIN = new WordPosition(0, 0);

	public static final boolean isContiguous(List<WordPosition> list) {
		Intrinsics.checkNotNullParameter(list, "<this>");

		Iterable<WordPosition> positions = list;
		// Lines are collected and turned into a set, and more than one distinct line fails. An
		// empty or one-element list always gets past this step.
		Collection<Integer> lines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));
		for (WordPosition position : positions) {
			lines.add(position.line);
		}

		// All positions must be on the same line
		if (CollectionsKt.toSet((List) lines).size() > 1) {
			return false;
		}

		Collection<Integer> columns = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));
		for (WordPosition position : positions) {
			// Columns are passed in list order, so the caller's ordering of positions affects the
			// column test.
			columns.add(position.column);
		}

		if (!TextUtilsKt.matchesShiftedIndices((List<Integer>) columns)) return false;

		return true;
	}
}
