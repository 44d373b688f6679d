/*
 * Reports user actions, screen views and timings to analytics. Every event helper funnels into one
 * of two sendEvent overloads. Each overload writes to logcat, records the event through
 * LocalEventLogger and, only when the application's tracker is non-null, sends an event hit with
 * category, action and optional label. Screen and timing calls skip the local logger and go
 * straight to the tracker. sendAgreeResult posts the user's consent to the server, and
 * initAnalytics turns on Firebase collection when the stored ALLOW_GA flag is set.
 */
@file:JvmName("GaTrackingKt")

package analytics

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.vrew.android.App
import app.caption.MediaUtilsKt.formatDuration
import app.server.upload.BuildConfigInfo
import app.server.upload.VersionedJsonRequest
import app.talrano.ClientId
import app.talrano.LocalPreferences
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds a JSON body with the agreement flag, the client id and a client type, then queues a
 * request to the base URL plus "/ga-agree-result". Success and error are each handled by a
 * separate ResponseHandler instance bound to the same activity.
 */
fun sendAgreeResult(context: Context, activity: FragmentActivity) {
    val buildConfigInfo = BuildConfigInfo.companion.getInstance(context)
    val listener = ResponseHandler(activity)
    val errorListener = ResponseHandler(activity)
    val url = buildConfigInfo.baseUrl + "/ga-agree-result"
    val body = JSONObject()
    // A JSONException here is only printed, and the request is still enqueued with whatever fields
    // were added before the failure.
    try {
        body.put("agreed", 1)
        body.put("cid", ClientId.clientIdFor(buildConfigInfo.context))
        body.put("clientType", 5)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    buildConfigInfo.enqueue(VersionedJsonRequest(1, url, body, listener, errorListener))
}

/**
 * The local logger is called before the tracker check, so the event is recorded locally even when
 * the tracker is null. The extra value reaches only logcat and the local logger, never the tracker
 * hit.
 */
fun sendEvent(activity: Activity, analyticsCatogory: AnalyticsCategory, action: String, label: String?, extra: String?) {
    Log.d(
        "GA",
        "[event] " + analyticsCatogory.name + ", " + action + ", " + label + ", " + extra
    )
    (LocalEventLogger.get(activity.applicationContext) as LocalEventLogger)
        .logEvent(activity, analyticsCatogory.toString(), action, label, extra)
    // Casting application to App throws ClassCastException if the application is any other class.
    var tracker: Tracker? = (activity.application as App).tracker
    if (tracker != null) {
        val eventBuilder = HitBuilders.EventBuilder().setCategory(analyticsCatogory.toString()).setAction(action)
        // A null label leaves the hit's label unset, although the logcat line above prints it as
        // "null".
        if (label != null) {
            eventBuilder.setLabel(label)
        }
        tracker.send(eventBuilder.build())
    }
}

/**
 * Context overload for callers without an Activity: the local logger gets a null activity and a
 * null extra. The tracker is used only if applicationContext is App, so any other context skips
 * the hit instead of throwing.
 */
@JvmName("sendEventWithContext")
fun sendEvent(context: Context, analyticsCatogory: AnalyticsCategory, action: String, label: String?) {
    Log.d(
        "GA",
        "[event] " + analyticsCatogory.name + ", " + action + ", " + label + ", " + null
    )
    (LocalEventLogger.get(context.applicationContext) as LocalEventLogger).logEvent(
        null as Activity?,
        analyticsCatogory.toString(),
        action,
        label,
        null
    )
    if (context.applicationContext is App) {
        val tracker: Tracker? = (context.applicationContext as App).tracker
        if (tracker != null) {
            val eventBuilder = HitBuilders.EventBuilder().setCategory(
                analyticsCatogory.toString()
            ).setAction(action)
            if (label != null) {
                eventBuilder.setLabel(label)
            }
            tracker.send(eventBuilder.build())
        }
    }
}

/**
 * Each wrapper from here on pins one AnalyticsCategory and uses its action enum's toString as the
 * action. All but logProjectStatistics pass a null extra.
 */
fun Activity.logCaptionStyleChanged(captionStyleAction: CaptionStyleAction, label: String?) {
    sendEvent(
        this,
        AnalyticsCategory.defaultCaptionStyleChanged as AnalyticsCategory,
         captionStyleAction.toString(),
        label,
        null as String?
    )
}

fun logEditBody(activity: FragmentActivity, editBodyAction: EditBodyAction) {
    sendEvent(
        activity,
        AnalyticsCategory.editBody as AnalyticsCategory,
        editBodyAction.toString(),
        null,
        null as String?
    )
}

/**
 * Accepts any Enum, so the action text is whatever its toString returns; nothing ties it to
 * editCaption.
 */
fun logEditCaption(activity: FragmentActivity, analyticsEvent: Enum<*>, label: String?) {
    sendEvent(
        activity,
        AnalyticsCategory.editCaption as AnalyticsCategory,
        analyticsEvent.toString(),
        label,
        null as String?
    )
}

fun Activity.logEditMain(editMainAction: EditMainAction, label: String?) {
    sendEvent(
        this,
        AnalyticsCategory.editMain as AnalyticsCategory,
        editMainAction.toString(),
        label,
        null as String?
    )
}

/**
 * Only wrapper whose label defaults to null, so callers may omit it.
 */
fun logEditMenu(activity: FragmentActivity, editMenuAction: EditMenuAction, label: String? = null) {
    sendEvent(activity, AnalyticsCategory.editMenu, editMenuAction.toString(), label, null)
}

fun Activity.logExport(exportAction: ExportAction, label: String?) {
    sendEvent(
        this,
        AnalyticsCategory.export as AnalyticsCategory,
         exportAction.toString(),
        label,
        null as String?
    )
}

fun Activity.logExportDone(action: ExportDoneAction, label: String?) {
    sendEvent(
        this,
        AnalyticsCategory.exportDone as AnalyticsCategory,
         action.toString(),
        label,
        null as String?
    )
}

fun logFeedback(activity: Activity, feedbackAction: FeedbackAction, label: String?) {
    sendEvent(
        activity,
        AnalyticsCategory.feedback as AnalyticsCategory,
         feedbackAction.toString(),
        label,
        null as String?
    )
}

fun logHome(activity: Activity, homeAction: Enum<*>, label: String?) {
    sendEvent(
        activity,
        AnalyticsCategory.home as AnalyticsCategory,
         homeAction.toString(),
        label,
        null as String?
    )
}

fun Activity.logPhotosPicker(photosPickerAction: PhotosPickerAction, label: String?) {
    sendEvent(
        this,
        AnalyticsCategory.photosPicker as AnalyticsCategory,
         photosPickerAction.toString(),
        label,
        null as String?
    )
}

fun Activity.logProjectStatistics(projectStatisticsAction: ProjectStatisticsAction, label: String?, extra: String?) {
    sendEvent(
        this,
        AnalyticsCategory.projectStatistics as AnalyticsCategory,
         projectStatisticsAction.toString(),
        label,
        extra
    )
}

fun Activity.logTranscribing(transcribingAction: TranscribingAction, label: String?) {
    sendEvent(
        this,
        AnalyticsCategory.transcribing as AnalyticsCategory,
         transcribingAction.toString(),
        label,
        null as String?
    )
}

fun logTranscribingComplete(editActivity: Activity, transcribingCompleteAction: TranscribingCompleteAction, label: String?) {
    sendEvent(
        editActivity,
        AnalyticsCategory.transcribingComplete as AnalyticsCategory,
         transcribingCompleteAction.toString(),
        label,
        null as String?
    )
}

/**
 * Extension form that delegates to logScreenOf.
 */
fun Activity.logScreen(screen: AnalyticsScreen) = logScreen(this, screen)

@JvmName("logScreenOf")
fun logScreen(activity: Activity, analyticsScreen: AnalyticsScreen) {
    Log.d("GA", "[screen] " + analyticsScreen.name)
    val tracker: Tracker? = (activity.application as App).tracker
    if (tracker != null) {
        var screenName: String = analyticsScreen.toString()
        // Capitalize the first character of the screen name
        if (screenName.length > 0) {
            var upperCase: String
            val charAt: Char = screenName.get(0)
            // Example: "home" starts with 'h', which uppercases to the single char "H", equal to
            // its ROOT uppercase, so Character.toTitleCase gives 'H' and the name becomes "Home".
            // If uppercasing yields several chars, as 'ß' gives "SS", the first is kept and the
            // rest lowercased, giving "Ss"; the one literal character compared below keeps its
            // full uppercase. If the default-locale result differs from the ROOT result, as
            // Turkish 'i' gives 'İ', the locale result is kept.
            if (Character.isLowerCase(charAt)) {
                upperCase = charAt.toString().uppercase(Locale.getDefault())
                upperCase = if (upperCase.length > 1) {
                    if (charAt == '\u0149') {
                        upperCase
                    } else {
                        upperCase.get(0).toString() + upperCase.substring(1).lowercase(Locale.ROOT)
                    }
                } else {
                    if (upperCase == charAt.toString().uppercase(Locale.ROOT)) {
                        Character.toTitleCase(charAt).toString()
                    } else {
                        upperCase
                    }
                }
            } else {
                // First characters that are not lowercase, such as digits or capitals, are left as
                // they are.
                upperCase = charAt.toString()
            }
            screenName = upperCase + screenName.substring(1)
        }
        // The name is set on the tracker before the empty screen-view hit is built and sent, which
        // is how that hit gets its screen name.
        tracker.setScreenName(screenName)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }
}

/**
 * elapsedTime is sent unchanged under the fixed variable name "elapsedTime"; formatDuration only
 * shapes the logcat line.
 */
fun Activity.logTiming(timingCategory: TimingCategory, elapsedTime: Long) {
    Log.d(
        "GA",
        "[timing] " + timingCategory.name + ", " + formatDuration(elapsedTime)
    )
    var tracker: Tracker? = (application as App).tracker
    if (tracker != null) {
        tracker.send(
            HitBuilders.TimingBuilder().setCategory(
                timingCategory.toString()
            ).setValue(elapsedTime).setVariable("elapsedTime").build()
        )
    }
}

/**
 * Only enables collection: a false or missing flag never calls
 * setAnalyticsCollectionEnabled(false), so collection keeps whatever state it already had.
 */
fun Activity.initAnalytics() {
    val isAllowGa = (LocalPreferences.companion.get(
        applicationContext
    ) as LocalPreferences).getFlag("ALLOW_GA")
    Log.d("GA", "allowGa - $isAllowGa")
    if (isAllowGa) {
        FirebaseAnalytics.getInstance(applicationContext).setAnalyticsCollectionEnabled(true)
    }
}
