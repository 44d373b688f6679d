/*
 * Shows a bottom sheet with two link texts (privacyText and termsText), a checkbox and an agree
 * button, and builds its own view binding by hand. Each required child view is looked up in turn,
 * and the first missing one aborts with an exception naming its resource. The link texts are built
 * as HTML anchors from string resources and made clickable, and clicks on the agree button go to
 * PolicyAgreeListener, which receives this fragment. LocalPreferences comes lazily from its
 * singleton holder with the application context, so it is fetched only on first use.
 */
package app.dialog;

import app.caption.TextUtilsKt;
import app.talrano.LocalPreferences;
import app.util.SingletonHolder;
import app.binding.PolicyBottomSheetBinding;

import androidx.viewbinding.ViewBindings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PolicyBottomSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * The initializer calls requireActivity, so the first get must happen while the fragment is
     * attached or it throws IllegalStateException; later gets return the cached instance.
     */
    public final Lazy lazyPreferences;
    public PolicyBottomSheetBinding binding;

    public PolicyBottomSheet() {
        final class PreferencesInitializer extends Lambda implements Function0 {
            public PreferencesInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                SingletonHolder instanceHolder = LocalPreferences.companion;
                // The application context, not the activity, is what the singleton holder
                // receives.
                Context applicationContext = PolicyBottomSheet.this.requireActivity().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return (LocalPreferences) instanceHolder.getInstance(applicationContext);
            }
        }
        PreferencesInitializer initializer = new PreferencesInitializer();
        this.lazyPreferences = LazyKt.lazy(initializer);
    }

    @Override
    public final int getTheme() {
        // Theme resource applied to the bottom sheet dialog that the superclass creates.
        return 2131886405;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The superclass builds the dialog with the theme above; only its window is adjusted here.
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        Window window = onCreateDialog.getWindow();
        if (window != null) {
            // Dims what lies behind the sheet to 20 percent.
            window.setDimAmount(0.2f);
        }
        // The window background is replaced only on API 27 and above; older versions keep the
        // theme's background.
        if (Build.VERSION.SDK_INT >= 27) {
            Window window2 = onCreateDialog.getWindow();
            if (window2 != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window2.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                GradientDrawable gradientDrawable = new GradientDrawable();
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                // Shape 0 is a rectangle and color -1 is opaque white (0xFFFFFFFF); the first
                // layer stays an empty GradientDrawable with no color set.
                gradientDrawable2.setShape(0);
                gradientDrawable2.setColor(-1);
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, gradientDrawable2});
                // Pushing layer 1 down by the full display height moves the white rectangle that
                // far from the window's top edge; with a 2400-pixel-high display it starts 2400
                // pixels down.
                layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels);
                window2.setBackgroundDrawable(layerDrawable);
            }
        }
        return onCreateDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated against the container for its layout params but not attached; the returned root
        // is added to the container when the fragment's view is attached.
        View inflate = layoutInflater.inflate(2131492923, viewGroup, false);
        // missingId is updated before each lookup, so the exception names the first required view
        // for which findChildViewById returned null.
        int missingId = 2131296358;
        ConstraintLayout parent = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131296358);
        if (parent != null) {

            missingId = 2131296383;
            Button btAgree = (Button) ViewBindings.findChildViewById(inflate, 2131296383);
            if (btAgree != null) {

                missingId = 2131296407;
                CheckBox checkboxAgree = (CheckBox) ViewBindings.findChildViewById(inflate, 2131296407);
                if (checkboxAgree != null) {

                    missingId = 2131296740;
                    ConstraintLayout consContent = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131296740);
                    if (consContent != null) {

                        missingId = 2131296807;
                        View v_divider = ViewBindings.findChildViewById(inflate, 2131296807);
                        if (v_divider != null) {

                            missingId = 2131296898;
                            TextView tvContent = (TextView) ViewBindings.findChildViewById(inflate, 2131296898);
                            if (tvContent != null) {

                                missingId = 2131296902;
                                TextView tvContent2 = (TextView) ViewBindings.findChildViewById(inflate, 2131296902);
                                if (tvContent2 != null) {

                                    // The inflated root itself must be a ConstraintLayout, or this
                                    // cast throws ClassCastException.
                                    binding = new PolicyBottomSheetBinding((ConstraintLayout) inflate, parent, btAgree, checkboxAgree, consContent, v_divider, tvContent, tvContent2);

                                    // Anchor taps in a TextView open links only when
                                    // LinkMovementMethod is set; termsText gets the same treatment
                                    // below.
                                    tvContent2.setMovementMethod(LinkMovementMethod.getInstance());
                                    PolicyBottomSheetBinding policyBinding = binding;
                                    if (policyBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // fromHtml turns the anchor into clickable text whose target
                                    // is one string resource and whose label is another.
                                    policyBinding.privacyText.setText(TextUtilsKt.fromHtml("<a href=\"" + getString(2131820762) + "\">" + getString(2131820578) + "</a>"));
                                    PolicyBottomSheetBinding policyBinding2 = binding;
                                    if (policyBinding2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    policyBinding2.termsText.setMovementMethod(LinkMovementMethod.getInstance());
                                    PolicyBottomSheetBinding policyBinding3 = binding;
                                    if (policyBinding3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    policyBinding3.termsText.setText(TextUtilsKt.fromHtml("<a href=\"" + getString(2131820760) + "\">" + getString(2131820577) + "</a>"));
                                    PolicyBottomSheetBinding policyBinding4 = binding;
                                    if (policyBinding4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    policyBinding4.agreeButton.setOnClickListener(new PolicyAgreeListener(this));
                                    PolicyBottomSheetBinding policyBinding5 = binding;
                                    if (policyBinding5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ConstraintLayout view = policyBinding5.root;
                                    Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
                                    return view;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into the
        // resource name used in the message.
        String string = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
