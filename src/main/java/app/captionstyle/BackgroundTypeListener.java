/*
 * Handles a pick in the caption background type list and applies it to the caption style held by
 * CaptionBackgroundFragment. It turns off the fixed-width toggle when it does not fit the new
 * type, and passes the type on to the style fragment if there is one. Then it asks the edit
 * activity to redraw its overlay and clear its other inputs. The style is written first, so every
 * later step sees the new type.
 */
package app.captionstyle;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.widget.CheckBox;

import app.adapter.CaptionBackgroundAdapter;
import app.binding.PlayerControlsBinding2;

import com.valnotix.vrew.android.activity.EditDefaultCaptionStyleActivity;
import com.valnotix.vrew.android.model.CaptionBackgroundType;

public final class BackgroundTypeListener implements CaptionBackgroundAdapter.CaptionBackgroundListener {
    public final CaptionBackgroundFragment fragment;

    public BackgroundTypeListener(CaptionBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(CaptionBackgroundType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.fragment.getCaptionStyle().setBackgroundType(type);
        // The toggle is unchecked only for NONE or EACH_LINE, and only while fixed width is on.
        // Any other type, or fixed width already off, leaves the toggle alone.
        if (CollectionsKt.listOf(new CaptionBackgroundType[]{CaptionBackgroundType.NONE, CaptionBackgroundType.EACH_LINE}).contains(type) && this.fragment.getCaptionStyle().getBackgroundFixWidth()) {
            PlayerControlsBinding2 playerControlsBinding2 = this.fragment.binding;
            // binding is null until the fragment's view exists, and reading it then throws instead
            // of going on.
            if (playerControlsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((CheckBox) playerControlsBinding2.toggleButton).setChecked(false);
        }
        // A missing style fragment or a host that is not EditDefaultCaptionStyleActivity skips
        // that step without error.
        CaptionLayoutFragment styleFragment = this.fragment.getStyleFragment();
        if (styleFragment != null) {
            styleFragment.setBackgroundType(type);
        }
        EditDefaultCaptionStyleActivity edit = this.fragment.getEditActivity();
        if (edit != null) {
            edit.invalidateOverlay();
        }
        EditDefaultCaptionStyleActivity edit2 = this.fragment.getEditActivity();
        if (edit2 != null) {
            edit2.clearOtherInputs(null);
        }
    }
}
