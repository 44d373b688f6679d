/*
 * Edits one clip's caption in a text field with cancel and OK buttons. onCreateView binds the
 * layout, then wires a text watcher and two ButtonClickListener instances, index 0 for cancel and
 * index 1 for OK. While the field has focus, each text change is written straight into the caption
 * clip, and the player's caption UI is refreshed. showKeyboard and hideKeyboard move focus and the
 * soft keyboard together. Because writes depend on focus, text set while unfocused does not reach
 * the clip. caption must be set before the user types.
 */
package app.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import app.ui2.PlayerFragment;
import app.talrano.Clip;
import binding.FragmentRootBinding;
import com.valnotix.vrew.android.R;
import kotlin.jvm.internal.Intrinsics;
import util.pool.EngineInUseActivityBinding;

public final class EditTextFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Root binding, set in onCreateView.
     */
    public FragmentRootBinding binding;
    /**
     * The caption field, assigned in onCreateView. Both keyboard methods throw if they are called
     * before then.
     */
    public EditText editText;
    /**
     * Clip being edited. It must be non-null whenever the focused field changes, or checkNotNull
     * throws.
     */
    public Clip caption;

    public EditTextFragment() {
        super(R.layout.edit_text_fragment);
    }

    /**
     * Clearing focus first also stops later text changes from being written to the clip, since the
     * watcher requires focus.
     */
    public final void hideKeyboard() {
        View view = this.editText;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editText");
            throw null;
        }
        view.clearFocus();
        // If the input method service is unavailable, only the focus is cleared.
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            View view2 = this.editText;
            if (view2 != null) {
                inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("editText");
                throw null;
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        ConstraintLayout root;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.edit_text_fragment, viewGroup, false);
        View layoutView = ViewBindings.findChildViewById(view, R.id.layout);
        if (layoutView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.layout)));
        }
        // id of the first child view that is missing from the layout
        int missingId = R.id.cancel;
        // The lookups are nested, and missingId advances before each one, so the single throw
        // below names the first absent view. For example, if cancel and OK are found but the field
        // is not, it reports R.id.editText.
        ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(layoutView, R.id.cancel);
        if (cancelButton != null) {
            missingId = R.id.ok;
            ImageButton okButton = (ImageButton) ViewBindings.findChildViewById(layoutView, R.id.ok);
            if (okButton != null) {
                missingId = R.id.editText;
                EditText editText = (EditText) ViewBindings.findChildViewById(layoutView, R.id.editText);
                if (editText != null) {
                    // The three children are packed into the inner binding as firstView (cancel),
                    // secondView (OK) and thirdView (field).
                    EngineInUseActivityBinding enginebinding = new EngineInUseActivityBinding((ConstraintLayout) layoutView, cancelButton, okButton, editText, 5);
                    this.binding = new FragmentRootBinding(12, (ConstraintLayout) view, enginebinding);
                    this.editText = editText;
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override // android.text.TextWatcher
                        public final void afterTextChanged(Editable editable) {
                        }

                        @Override // android.text.TextWatcher
                        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override // android.text.TextWatcher
                        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            View view2 = EditTextFragment.this.editText;
                            PlayerFragment playerFragment = null;
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("editText");
                                throw null;
                            }
                            // Only edits made while the field has focus update the clip.
                            if (view2.hasFocus()) {
                                Clip clip = EditTextFragment.this.caption;
                                Intrinsics.checkNotNull(clip);
                                // A null sequence is stored as an empty caption.
                                String text = (charSequence == null ? "" : charSequence).toString();
                                Intrinsics.checkNotNullParameter(text, "<set-?>");
                                clip.caption = text;
                                // The caption redraw happens only when a PlayerFragment is in the
                                // player container.
                                Fragment fragment = EditTextFragment.this.requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container_player);
                                if (fragment instanceof PlayerFragment) {
                                    playerFragment = (PlayerFragment) fragment;
                                }
                                if (playerFragment != null) {
                                    playerFragment.updateCaptionUi();
                                }
                            }
                        }
                    });
                    // Cancel gets listener index 0 and OK gets index 1.
                    FragmentRootBinding rootBinding = this.binding;
                    if (rootBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ImageButton) ((EngineInUseActivityBinding) rootBinding.content).firstView).setOnClickListener(new ButtonClickListener(this, 0));
                    FragmentRootBinding rootBinding2 = this.binding;
                    if (rootBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ImageButton) ((EngineInUseActivityBinding) rootBinding2.content).secondView).setOnClickListener(new ButtonClickListener(this, 1));
                    FragmentRootBinding rootBinding3 = this.binding;
                    if (rootBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Both branches return the same root view.
                    switch (rootBinding3.variant) {
                        case 10:
                            root = (ConstraintLayout) rootBinding3.root;
                            break;
                        default:
                            root = (ConstraintLayout) rootBinding3.root;
                            break;
                    }
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(missingId)));
    }

    /**
     * The keyboard is requested only if the field actually takes focus, using the implicit-show
     * flag.
     */
    public final void showKeyboard() {
        View view = this.editText;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editText");
            throw null;
        }
        if (view.requestFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                View view2 = this.editText;
                if (view2 != null) {
                    inputMethodManager.showSoftInput(view2, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("editText");
                    throw null;
                }
            }
        }
    }
}
