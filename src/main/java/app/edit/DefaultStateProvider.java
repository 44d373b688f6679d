/*
 * Lazy initializer that returns the Selection held by Selection.DEFAULT; CaptionEditFragment wraps
 * the single INSTANCE in its stateLazy.
 */
package app.edit;

import app.talrano.Selection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultStateProvider extends Lambda implements Function0 {
    public static final DefaultStateProvider INSTANCE = new DefaultStateProvider(0);

    @Override
    public final Object invoke() {
        Selection value = (Selection) Selection.DEFAULT.getValue();
        return value;
    }

    public DefaultStateProvider(int i) {
        super(i);
    }
}
