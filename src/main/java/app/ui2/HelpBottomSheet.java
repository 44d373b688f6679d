/*
 * Shows a help bottom sheet whose title is a string resource id, which is stored in the fragment
 * arguments so it survives recreation. onCreateView inflates the layout, reads the title back from
 * the arguments, and hands this sheet to the binding as its presenter. onStart then stretches the
 * sheet to full height, sets its peek height and background, and writes the title text. The two
 * listener methods either dismiss the sheet, or dismiss it and open a web page in another app.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.IconTextBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valnotix.vrew.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class HelpBottomSheet extends BottomSheetDialogFragment implements HelpBottomSheetListener {
    public int titleRes;
    /**
     * Set in onCreateView; onStart throws if it runs before the view exists.
     */
    public IconTextBinding binding;

    /** For the system, which recreates the sheet; the title comes back from the arguments. */
    public HelpBottomSheet() {
    }

    public HelpBottomSheet(int titleRes) {
        this.titleRes = titleRes;
        Bundle arguments = new Bundle();
        arguments.putInt("titleRes", titleRes);
        setArguments(arguments);
    }

    @Override
    public final void openWebsite() {
        // The sheet is dismissed first, then an ACTION_VIEW intent hands the address to whichever
        // app handles it.
        this.dismiss();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://app.example"));
        startActivity(intent);
    }

    @Override
    public final void onHelpDismissed() {
        this.dismiss();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The title id is read from the arguments each time, which is how an instance made by the
        // no-argument constructor gets its title back.
        this.titleRes = requireArguments().getInt("titleRes");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_sheet_pc_guide, container, false, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        (this.binding = (IconTextBinding) inflated).setPresenter(this);
        ViewDataBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Ties data-binding updates to the view's lifecycle rather than to the fragment's.
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        return binding.getRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // MATCH_PARENT lets the expanded sheet cover the whole screen.
                bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                Intrinsics.checkNotNullExpressionValue(behavior, "from(...)");
                // Peek height is the screen height minus 40 dp, with the dp product truncated to
                // int. Example: 2000 px at density 2.5 gives 2000 - 100 = 1900 px.
                behavior.setPeekHeight(this.getResources().getDisplayMetrics().heightPixels - (int) (40 * this.getResources().getDisplayMetrics().density));
                bottomSheet.setBackgroundResource(R.drawable.bg_5c_top_20c);
            }
        }

        IconTextBinding binding = this.binding;
        if (binding != null) {
            binding.text.setText(this.getString(this.titleRes));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
