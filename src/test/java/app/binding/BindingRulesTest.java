/*
 * Inflates data-binding layouts without an activity and checks that the bound variables control
 * visibility, text and click handling. A setter only queues its change, and executePendingBindings
 * applies it at once, so every group of setters is followed by that call before anything is
 * asserted. The click handlers are Kotlin functions that return Unit, so the Java lambdas return
 * Unit.INSTANCE. Each binding is inflated with a null parent and without attaching, so it owns its
 * own root view.
 */
package app.binding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.R;
import app.edit.RecordingState;
import kotlin.Unit;
import upload.Upload;

@RunWith(RobolectricTestRunner.class)
public class BindingRulesTest {
    /**
     * Every layout is inflated from the application context.
     */
    private final LayoutInflater inflater = LayoutInflater.from((Context) RuntimeEnvironment.getApplication());
    private final List<String> clicks = new ArrayList<>();

    @Test
    public void twoButtonPanelRunsEachButtonsOwnActionAndShowsThePrimaryOnlyWhenAsked() {
        // DataBindingUtil.inflate returns the binding generated for the given layout, and the
        // assignment fixes its type, so the layout must actually produce an ActionPanelBinding.
        ActionPanelBinding panel = DataBindingUtil.inflate(inflater, R.layout.dialog_alert_two_choices, null, false);
        panel.setPrimaryText("Delete");
        panel.setSecondaryText("Cancel");
        panel.setPrimaryClickHandler(v -> { clicks.add("primary"); return Unit.INSTANCE; });
        panel.setSecondaryClickHandler(v -> { clicks.add("secondary"); return Unit.INSTANCE; });
        // The primary button is hidden first, so a false flag must give GONE and not INVISIBLE.
        panel.setPrimaryVisible(false);
        panel.executePendingBindings();
        assertEquals(View.GONE, panel.primaryButton.getVisibility());

        panel.setPrimaryVisible(true);
        panel.executePendingBindings();
        assertEquals(View.VISIBLE, panel.primaryButton.getVisibility());
        assertEquals("Delete", panel.primaryButton.getText().toString());
        // Both buttons are clicked in turn, and the recorded order shows that each click ran only
        // its own handler.
        panel.primaryButton.performClick();
        panel.secondaryButton.performClick();
        assertEquals(List.of("primary", "secondary"), clicks);
    }

    @Test
    public void listPanelShowsEachButtonByItsOwnFlag() {
        ListPanelBinding panel = DataBindingUtil.inflate(inflater, R.layout.dialog_photos_picker_language_selector, null, false);
        // The two flags are independent, and both mixed combinations are checked.
        panel.setPrimaryVisible(true);
        panel.setSecondaryVisible(false);
        panel.executePendingBindings();
        assertEquals(View.VISIBLE, panel.primaryButton.getVisibility());
        assertEquals(View.GONE, panel.secondaryButton.getVisibility());

        panel.setPrimaryVisible(false);
        panel.setSecondaryVisible(true);
        panel.executePendingBindings();
        assertEquals(View.GONE, panel.primaryButton.getVisibility());
        assertEquals(View.VISIBLE, panel.secondaryButton.getVisibility());
    }

    @Test
    public void shareItemBindsWithoutAModel() {
        PanelBinding item = DataBindingUtil.inflate(inflater, R.layout.item_export_share_button, null, false);
        // A null model must bind as empty text instead of failing.
        item.setModel(null);
        item.executePendingBindings();
        assertEquals("", item.titleView.getText().toString());
    }

    @Test
    public void titleBarShowsTheButtonsInMainAndTheTitleWhileTranscribing() {
        // This binding comes from its own static inflate. Its two included bars are shown one at a
        // time, chosen by the recording state.
        TitleBarsBinding bar = TitleBarsBinding.inflate(inflater, null, false);
        bar.setRecordingState(RecordingState.TRANSCRIBING);
        bar.executePendingBindings();
        assertEquals(View.GONE, bar.titleBarButtons.getRoot().getVisibility());
        assertEquals(View.VISIBLE, bar.titleBarEdit.getRoot().getVisibility());

        bar.setRecordingState(RecordingState.MAIN);
        bar.executePendingBindings();
        assertEquals(View.VISIBLE, bar.titleBarButtons.getRoot().getVisibility());
        assertEquals(View.GONE, bar.titleBarEdit.getRoot().getVisibility());
    }

    @Test
    public void playerBarSwitchesClipButtonsAgainstTimeInfoAndPassesPlayClicks() {
        PlayerControlsBinding controls = DataBindingUtil.inflate(inflater, R.layout.player_controller_bar, null, false);
        controls.setListener(v -> { clicks.add("play"); return Unit.INSTANCE; });
        // With next enabled, the next controls show and time info is hidden; with it disabled, the
        // clip buttons hide and time info shows.
        controls.setNextEnabled(true);
        // The title is set straight on the included timeInfo binding, and it stays set even while
        // that bar is hidden.
        controls.timeInfo.setTitle("0:01");
        controls.executePendingBindings();
        assertEquals(View.VISIBLE, controls.nextControls.getRoot().getVisibility());
        assertEquals(View.GONE, controls.timeInfo.getRoot().getVisibility());
        assertEquals("0:01", controls.timeInfo.titleView.getText().toString());

        controls.setNextEnabled(false);
        controls.executePendingBindings();
        assertEquals(View.GONE, controls.prevControls.getRoot().getVisibility());
        assertEquals(View.VISIBLE, controls.timeInfo.getRoot().getVisibility());
        controls.playButton.performClick();
        assertEquals(List.of("play"), clicks);
    }

    @Test
    public void progressShowsTheStatusWhileInProgressAndTheErrorIconOnFailure() {
        FragmentTranscribingProgressBinding progress = DataBindingUtil.inflate(inflater, R.layout.fragment_transcribing_progress, null, false);
        // The included status bar is cast to its implementation class to reach mboundView1, the
        // field the generated code keeps for a bound view that has no id.
        ProgressStatusBindingImpl bar = (ProgressStatusBindingImpl) progress.includedBar;
        bar.setState(Upload.UploadState.IN_PROGRESS);
        bar.setMessage("Uploading");
        // Running the outer binding also applies the included bar's queued changes, so one call
        // covers both.
        progress.executePendingBindings();
        assertEquals(View.VISIBLE, bar.statusText.getVisibility());
        // IN_PROGRESS shows the status text and hides mboundView1; FAILED_BY_ERROR reverses the
        // two.
        assertEquals(View.GONE, bar.mboundView1.getVisibility());

        bar.setState(Upload.UploadState.FAILED_BY_ERROR);
        progress.executePendingBindings();
        assertEquals(View.GONE, bar.statusText.getVisibility());
        assertEquals(View.VISIBLE, bar.mboundView1.getVisibility());
    }
}
