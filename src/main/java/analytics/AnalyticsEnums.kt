package analytics

// The analytics categories, screens and actions the app logs; each is sent under its own name.

enum class AnalyticsCategory {
    about, colorPicker, defaultCaptionStyle, defaultCaptionStyleChanged, drawer, editBody, editCaption, editMain,
    editMenu, export, exportDone, feedback, home, photosPicker, projectStatistics, transcribing, transcribingComplete
}

enum class AnalyticsScreen {
    about, edit, editDefaultCaptionStyle, engineInUse, feedback, home, openSourceLicense, photosPicker
}

/** Events of the project list (logged under home) and of the caption editor (logged under editCaption). */
enum class AnalyticsEvent {
    alertDeleteProjectCancel, alertDeleteProjectDelete, longPressProject, openProject, openProjectFailError,
    exitEditCaption, play, pressDeleteAllButtonInEditCaption, startTouchProgressBar
}

/** Events of the home screen, logged under home. */
enum class HomeAction {
    alertNeverAskAgainConfirm, externalStoragePermissionResult, initDeviceModel, initLanguage, initOSVersion,
    initProjectCount, initVersion, pressNewProject
}

enum class EditCaptionAction { pressNextClipButton, pressPrevClipButton }

enum class TimingCategory {
    feedback, transcribing, transcribingExtractAudio, transcribingRequestTranscript, transcribingRequestUpload,
    transcribingUploadAudio
}

enum class TranscribingAction {
    cancelTranscribing, extractAudioFailedDescription, getStageFailedDescription, getTranscriptFailedDescription,
    requestUploadFailedDescription, startTranscribing, transcribeLocalFailedDescription, transcribingCompleted,
    uploadAudioFailedDescription
}

enum class TranscribingCompleteAction {
    transcribingCompletedContainNoAudioTrackAsset, transcribingCompletedContainNoVideoTrackAsset,
    transcribingCompletedVideoDurationRange, transcribingCompletedVideoDurationValue, transcribingCompletedVideoRatio,
    transcribingCompletedVideoSize, transcribingCompletedWordAndClipCount, transcribingCompletedWordTypeCount
}

enum class ExportAction { cancelExportSession, exportCancelled, exportSessionFailData, saveVideoFailError }

enum class ExportDoneAction { shareInstagram, shareYoutube, shareTiktok, shareOthers }

enum class EditMainAction { alertFailedToSave, play, pressNextClipButton, pressPrevClipButton, redo, startTouchProgressBar, undo }

enum class EditMenuAction {
    alertDeleteAllCaptionsCancel, alertDeleteAllCaptionsConfirm, copy, copyAllCaptions, delete, deleteAllCaptions,
    deselect, divide, divideUnavailable, merge, mergeUnavailable, paste, pasteUnavailable, select, selectAllClips,
    trimSilence, trimSilenceUnavailable, unavailableToast
}

/** Whether an edit menu action's target was plain from the selection; sent as the event's extra value. */
enum class MenuClarity { ambiguous, obvious }

enum class FeedbackAction {
    alertEmptyEmailCancel, alertEmptyEmailConfirm, checkToMakeAnonymous, copyEmailToClipboard,
    pressBackButtonInFeedback, pressCommunity, sendFeedbackCompleted, sendFeedbackFailed
}

enum class PhotosPickerAction {
    initWithNoVideo, languageSelectorCancel, languageSelectorSelect, overTwoHoursAlertConfirm,
    pressBackButtonInPhotosPicker
}

// Actions of logging functions that nothing calls yet.
enum class CaptionStyleAction
enum class EditBodyAction
enum class ProjectStatisticsAction

/** Writes one word-type count of the transcribing statistics. */
object WordTypeFormatter : (Any?) -> CharSequence {
    override fun invoke(count: Any?): CharSequence = count.toString()
}
