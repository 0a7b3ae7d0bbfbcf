package app.share.release

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import no.rensavo.presentation.common.error.ViewError
import app.livedata.SingleLiveEvent
import app.intent.RequestFactory
import app.livedata.triggerUpdate
import app.media.model.ReleaseBundle
import navigation2.ScreenNavigator
import app.release.ReleaseStore
import app.viewmodel.requireSavedArgument
import app.share.ShareTargets
import app.intent.IntentFactory
import app.viewdata.SharingMedium
import app.viewmodel.BaseViewModel
import contextutils.grantUriReadPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import mapping.MediaMappers

/**
 * The view model keeps a Context for its whole lifetime; the annotation silences the lint warning
 * about holding it in a field.
 */
@SuppressLint("StaticFieldLeak")
class ShareReleaseViewModel(
  private val context: Context,
  private val repository: ShareTargets, private val router: ScreenNavigator,
  savedState: SavedStateHandle
) : BaseViewModel() {

  lateinit var job: Job

  private val releaseId: String = savedState.requireSavedArgument("release_id")
  /**
   * The session is read once, at construction. Null emissions are dropped, so observers only ever
   * receive a present bundle, collected on the IO dispatcher.
   */
  val release: LiveData<ReleaseBundle> = ReleaseStore.observeRelease(
    repository.api, releaseId, repository.settings.getSession()
  ).filterNotNull().asLiveData(Dispatchers.IO)

  val sharingItems: MutableLiveData<List<SharingMedium>> = MutableLiveData()
  val loading: MutableLiveData<Boolean> = MutableLiveData()

  val copiedEvent = SingleLiveEvent<Unit>()
  val navigateEvent = SingleLiveEvent<Unit>()

  /**
   * Share targets load once per view model on IO. The also block resets loading whether or not
   * loading succeeded, and getOrThrow then rethrows any failure.
   */
  init {
    viewModelScope.launch(Dispatchers.IO) {
      runCatching {
        // postValue is used because this runs off the main thread.
        loading.postValue(true)
        sharingItems.postValue(repository.buildShareTargets().map { MediaMappers.shareTargetMapper(it) })
      }.also {
        loading.postValue(false)
      }.getOrThrow()
    }
  }

  /**
   * The share is logged before the intent is built, so it is tracked even if the launch fails. Any
   * failure still resets loading and is then rethrown.
   */
  fun share(target: SharingMedium) {
    viewModelScope.launch(Dispatchers.IO) {
      runCatching {
        loading.postValue(true)
        val targetName = MediaMappers.shareTargetNameMapper(target)
        repository.tracker.logShareRelease(releaseId, targetName)

        when (target) {
          // Messenger and WhatsApp both get the share text, with IntentFactory.sendTo aimed at
          // their package names.
          SharingMedium.MESSENGER -> navigateToNewTask(
            IntentFactory.sendTo(
              repository.shareContent.getTextToShare(releaseId), "com.facebook.orca"
            )
          )

          SharingMedium.WHATSAPP -> navigateToNewTask(
            IntentFactory.sendTo(
              repository.shareContent.getTextToShare(releaseId), "com.whatsapp"
            )
          )

          SharingMedium.INSTAGRAM -> launchIntent { uri, bg ->
            Intent("com.instagram.share.ADD_TO_STORY").apply {
              `package` = "com.instagram.android"
              putExtra("source_application", context.packageName)
              // New task plus read access to the shared URIs
              addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
              setDataAndType(bg, "image/*")
              putExtra("interactive_asset_uri", uri)
              // Both URIs are also granted explicitly to the target package, on top of the read
              // flag on the intent.
              context.grantUriReadPermission("com.instagram.android", bg)
              context.grantUriReadPermission("com.instagram.android", uri)
            }
          }

          SharingMedium.FACEBOOK -> launchIntent { uri, bg ->
            Intent("com.facebook.stories.ADD_TO_STORY").apply {
              `package` = "com.facebook.katana"
              putExtra("source_application", context.packageName)
              // New task plus read access to the shared URIs
              addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
              setDataAndType(bg, "image/*")
              putExtra("interactive_asset_uri", uri)
              context.grantUriReadPermission("com.facebook.katana", bg)
              context.grantUriReadPermission("com.facebook.katana", uri)
            }
          }

          // With an empty smsto: address the user picks the recipient, and the text travels in the
          // sms_body extra.
          SharingMedium.SMS -> {

            val intent = Intent(Intent.ACTION_SENDTO).apply {
              addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              data = Uri.parse("smsto:")
              putExtra("sms_body", repository.shareContent.getTextToShare(releaseId))
            }
            navigateToNewTask(intent)
          }

          SharingMedium.COPY -> {
            val link = repository.shareContent.getTextToShare(releaseId)
            // The clipboard write and the direct value assignment on the event both need the main
            // thread.
            runOnMainThread {
              context.getSystemService(ClipboardManager::class.java)
                .setPrimaryClip(ClipData.newPlainText(link, link))
              copiedEvent.value = Unit

            }

          }
        }
      }.also {
        loading.postValue(false)
      }.getOrThrow()
    }
  }

  /**
   * If the router reports it could not open the intent, a generic error goes to resultData;
   * otherwise navigateEvent fires.
   */
  private suspend fun navigateToNewTask(intent: Intent) {
    runOnMainThread {
      if (!router.navigateToScreen(RequestFactory.intent(intent))) {
        resultData.value = ViewError.GENERIC

      } else {
        navigateEvent.triggerUpdate()
      }
    }
  }


  /**
   * When getStickerData returns null, a generic error is posted and no intent is built. Otherwise
   * both files are turned into content URIs under the same provider authority and handed to block,
   * in sticker-then-background order.
   */
  private suspend fun launchIntent(block: (sticker: Uri, background: Uri) -> Intent) {
    repository.shareContent.getStickerData(releaseId).also {
      it?.run {
        val fileUri = FileProvider.getUriForFile(context, "com.legible.provider", sticker)
        val bgUri = FileProvider.getUriForFile(context, "com.legible.provider", background)
        navigateToNewTask(block(fileUri, bgUri))
      } ?: resultData.postValue(ViewError.GENERIC)
    }
  }
}
