/*
 * Handles the result of a media permission request from the home screen, then either opens the
 * photo picker or explains the denial. kind 0 expects a single Boolean tied to the storage
 * permission, and any other kind expects a map of results for several permissions. A grant starts
 * PhotosPickerActivity. A denial where no rationale would be shown opens a ConfirmDialogFragment
 * with retry and cancel labels. Every outcome is logged under the same home action as granted,
 * denied or neverAskAgain.
 */
package app.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import analytics.HomeAction
import analytics.logHome
import androidx.activity.result.ActivityResultCallback
import app.dialog.ConfirmDialogFragment
import com.valnotix.vrew.android.R
import com.valnotix.vrew.android.activity.HomeActivity
import com.valnotix.vrew.android.activity.NeverAskAgainResetA
import com.valnotix.vrew.android.activity.NeverAskAgainResetB
import com.valnotix.vrew.android.activity.PhotosPickerActivity

class HomePermissionCallback<O>(private val activity: HomeActivity, private val kind: Int) :
    ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        when (kind) {
            0 -> {
                // This cast fails unless the launcher's contract returns a Boolean, so kind 0 must
                // be paired with such a contract.
                val granted = result as Boolean
                if (granted) {
                    activity.startActivity(
                        Intent(
                            activity,
                            PhotosPickerActivity::class.java
                        )
                    )
                    logHome(
                        activity,
                        HomeAction.externalStoragePermissionResult,
                        "granted"
                    )
                } else {
                    // After a denial, a false rationale flag is read as the user having chosen not
                    // to be asked again. That case gets the dialog and is logged as neverAskAgain.
                    val neverAskAgain = !activity.shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    if (neverAskAgain) {
                        ConfirmDialogFragment(
                            R.string.home_gallery_select_action_notice_title,
                            R.string.home_gallery_select_action_notice_msg,
                            R.string.common_retry,
                            R.string.common_cancel,
                            true,
                            false,
                            true,
                            NeverAskAgainResetA(activity) as () -> Unit,
                            null
                        ).show(activity.supportFragmentManager, null)
                    }
                    logHome(
                        activity,
                        HomeAction.externalStoragePermissionResult,
                        if (neverAskAgain) "neverAskAgain" else "denied"
                    )
                }
            }
            else -> {
                val permissions = result as Map<String, Boolean>
                // Each lookup is cast to a non-null Boolean, so the map must contain
                // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, and on Android 14 and above
                // READ_MEDIA_VISUAL_USER_SELECTED too. A missing key throws.
                val readMediaImagesGranted = permissions[Manifest.permission.READ_MEDIA_IMAGES] as Boolean
                val readMediaVideoGranted = permissions[Manifest.permission.READ_MEDIA_VIDEO] as Boolean
                val readMediaVisualUserSelectedGranted =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        permissions[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] as Boolean
                    } else {
                        false
                    }
                // Any single grant is enough. On Android 14, partial access through
                // READ_MEDIA_VISUAL_USER_SELECTED opens the picker even when both full media
                // permissions are denied.
                if (readMediaImagesGranted || readMediaVideoGranted || readMediaVisualUserSelectedGranted) {
                    activity.startActivity(
                        Intent(
                            activity,
                            PhotosPickerActivity::class.java
                        )
                    )
                    logHome(
                        activity,
                        HomeAction.externalStoragePermissionResult,
                        "granted"
                    )
                } else {
                    // In this branch, only READ_MEDIA_VIDEO's rationale flag decides between
                    // showing the dialog and logging a plain denial.
                    val neverAskAgain =
                        !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)
                    if (neverAskAgain) {
                        ConfirmDialogFragment(
                            R.string.home_gallery_select_action_notice_title,
                            R.string.home_gallery_select_action_notice_msg,
                            R.string.common_retry,
                            R.string.common_cancel,
                            true,
                            false,
                            true,
                            NeverAskAgainResetB(activity) as () -> Unit,
                            null
                        ).show(activity.supportFragmentManager, null)
                    }
                    logHome(
                        activity,
                        HomeAction.externalStoragePermissionResult,
                        if (neverAskAgain) "neverAskAgain" else "denied"
                    )
                }
            }
        }
    }
}
