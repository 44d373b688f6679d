package app.talrano;

import kotlin.jvm.functions.Function0;
import app.util.SingletonHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class History {
	public static final HistoryFactory HISTORY_FACTORY = new HistoryFactory(HistoryCreator.INSTANCE);

	public List<CaptionEditEvent> items = new ArrayList<>();
	public int cursor = -1;

	public ResetListener observer;

	public History() {}

	public final void push(CaptionEditEvent event) {
		// Copy of the entries up to the cursor, so pushing after an undo discards every entry past
		// it; with cursor -1 it is empty.
		List<CaptionEditEvent> list = new ArrayList<>(this.items.subList(0, this.cursor + 1));
		int cursor = this.cursor;
		// Keep at most 30 entries: drop the oldest one
		if (list.size() >= 30) {
			if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
			list.remove(0);
			// At 30 entries with cursor 29: drop the oldest, cursor 28, add, cursor 29, so the
			// size stays 30.
			cursor = this.cursor - 1;
		}

		list.add(event);
		this.items = list;
		this.cursor = cursor + 1;

		ResetListener observer = this.observer;
		// The listener hears of every push.
		if (observer != null) observer.onHistoryChanged();
	}

	public static final class HistoryFactory extends SingletonHolder {
		public HistoryFactory(Function0 function0) {
			super(function0);
		}
	}
}
