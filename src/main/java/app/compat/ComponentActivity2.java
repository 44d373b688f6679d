/*
 * Plain Activity that supplies its own LifecycleRegistry and routes key events through
 * KeyEventDispatcher. onCreate installs ReportFragment, which feeds lifecycle events to the
 * registry. Key dispatch returns to the framework through superDispatchKeyEvent.
 */
package app.compat;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

import androidx.collection.SimpleArrayMap;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.KeyEventDispatcher;

public class ComponentActivity2 extends Activity implements LifecycleOwner, KeyEventDispatcher.Component {
    public final LifecycleRegistry lifecycleRegistry;

    /**
     * The registry is created with this activity as its owner, so getLifecycle can be used from
     * construction on.
     */
    public ComponentActivity2() {
        new SimpleArrayMap<>();
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Calls Activity's own dispatchKeyEvent and skips the override below. KeyEventDispatcher
        // uses this path, so dispatch does not loop back into this class.
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ReportFragment.injectIfNeededIn(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // Marks the lifecycle CREATED before state is saved, so from this point observers see the
        // activity as below the started state.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // If KeyEventDispatcher handles the shortcut before the view hierarchy, it is consumed
        // here and the framework's handling never runs.
        if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, keyEvent)) {
            return true;
        }
        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, keyEvent)) {
            return true;
        }
        // Passing this as the component lets KeyEventDispatcher finish through
        // superDispatchKeyEvent.
        return KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, keyEvent);
    }
}
