/*
 * Shows the feedback screen, where the user types an optional e-mail address and a message and
 * sends them as one signed JSON upload. The e-mail text drives whether the privacy-policy view is
 * shown, and the address is saved in preferences so it is filled in again next time. A horizontal
 * row of share targets opens links, or for the last one an e-mail client, with a clipboard
 * fallback and a popup. The system back action and CloseFeedbackAction both log the exit, set
 * result code 102 and finish. Any touch dismisses the current popup, and a tap outside the focused
 * field hides the keyboard.
 */
package com.valnotix.vrew.android.activity

import analytics.AnalyticsScreen
import analytics.FeedbackAction
import analytics.logFeedback
import analytics.logScreen
import app.adapter.ShareTarget
import app.adapter.ShareTargetAdapter
import databinding.ActivityFeedbackBinding
import app.caption.TrailingSpaceDecoration
import app.caption.dpToPx
import app.caption.fadeView
import app.caption.TextUtilsKt.getDefaultLanguage
import app.caption.TextUtilsKt.getDeviceName
import app.caption.TextUtilsKt.getSdkInfo
import app.caption.measureTextWidth
import app.dialog.ConfirmDialogFragment
import app.util.FontLoader
import app.server.upload.BuildConfigInfo
import app.server.upload.SignedBodyRequest
import app.ui.FeedbackEmptyEmailCancelAction
import app.ui.FeedbackEmptyEmailConfirmAction
import app.ui.FeedbackUploadCallback
import app.ui.popup.addPopup
import app.ui.popup.fadeOutAndRemove
import app.talrano.ClientId
import app.talrano.DeviceId
import app.talrano.LocalPreferences
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.valnotix.vrew.android.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Size
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FeedbackActivity : AppCompatActivity() {
    /**
     * Lazy, so preferences are only loaded on first use, which happens in onCreate when the saved
     * e-mail is read.
     */
    val settingsLazy = lazy { LocalPreferences.getInstance(applicationContext) }
    lateinit var binding: ActivityFeedbackBinding
    /**
     * Tracks the last requested visibility of the privacy-policy view and starts false, so an
     * initial call with false changes nothing.
     */
    var privacyPolicyAllowed = false
    /**
     * Holds the single live popup so that it can be removed before another is shown, or on the
     * next touch.
     */
    var snackbarView: View? = null
    var backPressHandled = false

    /**
     * The early return stops the fade from restarting on every keystroke while emptiness of the
     * e-mail field is unchanged.
     */
    fun setPrivacyPolicyVisible(visible: Boolean) {
        if (visible == privacyPolicyAllowed) {
            return
        }
        privacyPolicyAllowed = visible
        // fadeView receives the negated flag with a 200 ms duration.
        binding.allowPrivacyPolicyView.fadeView(!privacyPolicyAllowed, 200L)
    }

    /**
     * Saves the e-mail, builds the JSON body and enqueues one signed request. The result arrives
     * later through FeedbackUploadCallback.
     */
    fun sendFeedback(email: String?, content: String) {
        val settings = settingsLazy.value
        if (email != null) {
            // Saving happens before the upload, so the address is remembered even if the request
            // fails, and onCreate fills it in again.
            settings.preferences.edit { putString("FEEDBACK_EMAIL", email) }
        }

        // The current time in milliseconds is shared by the success and error callbacks as one id
        // for this upload.
        val requestId = System.currentTimeMillis()
        val config = BuildConfigInfo.companion.getInstance(applicationContext)
        val finalContent =
            content + "\n\nfrom ${getDeviceName()}, ${getSdkInfo()}"
        val transcribingGuidList = settingsLazy.value.lifetimeLocals
        val listener = FeedbackUploadCallback(this, requestId)
        val errorListener = FeedbackUploadCallback(this, requestId)
        val uploadEmail: String = email!!
        val uri = config.baseUrl + "/uploadFeedback"
        // A JSONException stops the remaining puts, but the request is still sent with whatever
        // fields were already added.
        val body = JSONObject().apply {
            try {
                put("cid", ClientId.clientIdFor(config.context))
                put("email", uploadEmail)
                put("content", finalContent)
                put("recentTranscribingGuids", JSONArray(transcribingGuidList))
                put("clientType", 5)
                put("contentLanguage", getDefaultLanguage().code)
                val uiLanguage = getDefaultLanguage()
                put(
                    "uiLanguage",
                    // Taiwanese is sent as its non-null parts joined with "-"
                    if (uiLanguage == BuildConfigInfo.LanguageCode.TAIWANESE) {
                        listOfNotNull(uiLanguage.languageCode, uiLanguage.regionCode).joinToString("-")
                    } else {
                        uiLanguage.code
                    }
                )
                put("deviceId", DeviceId.companion.getOrCreateDeviceId(config.context))
                put("osInfo", getSdkInfo())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val request = SignedBodyRequest(errorListener, listener, uri, body)
        // Zero retries means a failed upload reaches the error callback once instead of being
        // resent.
        request.setRetryPolicy(DefaultRetryPolicy(0, 0, 1f))
        config.enqueue(request)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered with this activity as owner, so the callback is removed automatically when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logFeedback(this@FeedbackActivity, FeedbackAction.pressBackButtonInFeedback, null)
                setResult(102, null)
                finish()
            }
        })
        binding.header.button.setOnClickListener {
            // An empty e-mail is sent only after the user confirms that no answer is wanted.
            if (binding.emailEditText.text.isNullOrEmpty()) {
                ConfirmDialogFragment(
                    R.string.alert_title, R.string.feedback_empty_email, R.string.common_cancel, R.string.feedback_send,
                    false, true, true,
                    FeedbackEmptyEmailConfirmAction(this, "", binding.contentEditText.text.toString()) as () -> Unit,
                    FeedbackEmptyEmailCancelAction(this) as () -> Unit
                ).show(supportFragmentManager, null)
                return@setOnClickListener
            }
            sendFeedback(binding.emailEditText.text?.toString(), binding.contentEditText.text.toString())
            backPressHandled = false
        }
        // Needed so that links inside the privacy-policy text respond to taps.
        binding.privacyPolicyTextView.movementMethod = LinkMovementMethod.getInstance()

        val adapter = ShareTargetAdapter(this)
        binding.communityRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.communityRecyclerView.run {
            // Sums each target's label width, measured at 14sp in the loaded font or the default
            // typeface, plus 24dp and 22dp per item.
            var requiredWidth = 0
            ShareTarget.entries.forEach {
                val title = getString(it.labelRes)
                val textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 14f, this@FeedbackActivity.resources.displayMetrics
                )
                requiredWidth += measureTextWidth(
                    title, textSize,
                    FontLoader.load(R.font.inter_semibold, this@FeedbackActivity)
                        ?: Typeface.DEFAULT
                ) + dpToPx(24, this@FeedbackActivity).toInt() +
                        dpToPx(22, this@FeedbackActivity).toInt()
            }
            // Leftover width after 16dp on each side and all items is split over the gaps between
            // items, clamped at 0. Example: a width of 1080px, 96px of margins and a required
            // width of 800px leave 184px, which for 4 entries gives 184/3 = 61px per gap.
            val spacing = kotlin.math.max(
                (windowManager.defaultDisplay.run { Point().apply { getSize(this) } }
                    .run { Size(x, y) }.width - dpToPx(16, this@FeedbackActivity).toInt() * 2 - requiredWidth) / (ShareTarget.entries.size - 1),
                0
            )
            addItemDecoration(TrailingSpaceDecoration(spacing))
        }
        binding.communityRecyclerView.adapter = adapter
        adapter.listener = object : ShareTargetAdapter.OnShareTargetClickListener {
            override fun onShareTargetClick(type: ShareTarget, view: View) {
                logFeedback(
                    this@FeedbackActivity, FeedbackAction.pressCommunity, type.toString()
                )
                // Dispatch uses the enum position. Positions 1 and 2 open the same link resource,
                // and position 3 opens e-mail.
                when (type.ordinal) {
                    0 -> {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instagram_link)))
                        )
                    }
                    1, 2 -> {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_link)))
                        )
                    }
                    3 -> {
                        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
                        }
                        // When no installed app handles mailto, the address is copied to the
                        // clipboard and a confirmation popup is shown instead.
                        if (emailIntent.resolveActivity(packageManager) != null) {
                            startActivity(emailIntent)
                        } else {
                            logFeedback(
                                this@FeedbackActivity,
                                FeedbackAction.copyEmailToClipboard,
                                null
                            )
                            val clipboardManager =
                                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboardManager.setPrimaryClip(
                                ClipData.newPlainText("text", "feedback@support.example")
                            )
                            // The previous popup is removed first, so at most one is on screen.
                            snackbarView?.let { fadeOutAndRemove(it, binding.root) }
                            snackbarView = addPopup(this@FeedbackActivity,
                                binding.root,
                                getString(R.string.copied_to_clipboard),
                                false,
                                true,
                                0
                            )
                        }
                    }
                }
            }
        }
        // The text is set before the watcher is attached, so the watcher does not fire for this
        // prefill.
        binding.emailEditText.setText(settingsLazy.value.preferences.getString("FEEDBACK_EMAIL", null))
        binding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setPrivacyPolicyVisible(s != null && s.isNotEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        val emailFromSettings = settingsLazy.value.preferences.getString("FEEDBACK_EMAIL", null)
        // Sets the initial privacy-policy state from the stored e-mail, because the prefill above
        // did not trigger the watcher.
        setPrivacyPolicyVisible(emailFromSettings != null && emailFromSettings.isNotEmpty())
        // The checkbox only logs its new state; sendFeedback does not read it.
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            logFeedback(this, FeedbackAction.checkToMakeAnonymous, isChecked.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        logScreen(this, AnalyticsScreen.feedback)
    }

    /**
     * Runs before child views get the event, so every touch dismisses the popup, and the event is
     * still passed on through super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        snackbarView?.let { fadeOutAndRemove(it, binding.root) }
        snackbarView = null

        if (ev.action == MotionEvent.ACTION_DOWN) {
            (currentFocus as? EditText)?.run {
                val globalRect = Rect()
                getGlobalVisibleRect(globalRect)
                // Raw screen coordinates are compared with the global visible rectangle of the
                // focused EditText.
                if (!globalRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    clearFocus()
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        /**
         * Shows an error dialog with an OK button, for a given message resource.
         */
        fun showErrorDialog(activity: FeedbackActivity, messageRes: Int) {
            ConfirmDialogFragment(
                R.string.error, messageRes, R.string.ok, R.string.cancel, true, false, true, null, 0
            ).show(activity.supportFragmentManager, null)
        }
    }

    /**
     * A function object that can be passed as a dialog action. It repeats the back-press exit and
     * also resets backPressHandled.
     */
    class CloseFeedbackAction(val activity: FeedbackActivity) : () -> Unit {
        override fun invoke() {
            logFeedback(activity, FeedbackAction.pressBackButtonInFeedback, null)
            activity.setResult(102, null)
            activity.finish()
            activity.backPressHandled = false
        }
    }
}
