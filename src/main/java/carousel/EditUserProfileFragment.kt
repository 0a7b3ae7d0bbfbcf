/*
 * Shows a screen for editing a user profile, with a name field, an avatar carousel and a delete
 * button. initViews wires user input into view model state (profileResult, pendingAvatarId,
 * updateJob), and observeState renders the view model's streams back onto the binding. A name
 * error makes a round trip: submitProfile writes it to profileResult, and the profileResult
 * observer turns it into error text on editNameLayout. Deleting goes through a dialog whose answer
 * comes back through a fragment result listener keyed by the request constant.
 */
package carousel

import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.recycler.scrollWhenLaidOut
import delegates.autoCleared
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.lifecycle.observe
import no.rensavo.R
import no.rensavo.databinding.FragmentEditUserProfileBinding
import app.dialog.ActionDialogFragment
import no.rensavo.presentation.common.view.recyclerview.RecyclerViewTouchInterceptor
import no.rensavo.presentation.common.view.setFadeVisible
import no.rensavo.presentation.common.view.setOnEditorAction
import app.profiles.ProfileAvatarAdapter
import presentation.util.applyDefaultInsets
import ui.common.hideKeyboard
import validation.AvatarFormState
import validation.ValidationResult
import viewbinding.fragmentViewBinding
import app.view.onClick
import app.view.setVisible

class EditUserProfileFragment : BaseFragment() {

  internal val viewModel by viewModels<EditUserProfileViewModel>()
  internal val binding by fragmentViewBinding(FragmentEditUserProfileBinding::bind)
  private var avatarAdapter: ProfileAvatarAdapter by autoCleared()
  private var touchInterceptor: RecyclerViewTouchInterceptor by autoCleared()

  /**
   * Trims the name and returns silently if the binding or its text is null. A blank name stores
   * Invalid in profileResult. A valid name stores null, which clears the error, and may start an
   * update.
   */
  private fun submitProfile() {
    hideKeyboard()
    val username = binding?.editName?.text?.toString()?.trim() ?: return
    val validationResult = if (username.isBlank()) {
      ValidationResult.Failure(AvatarFormState.AvatarFormValue.Invalid)
    } else {
      ValidationResult.Valid
    }

    viewModel.profileResult.value = when (validationResult) {
      is ValidationResult.Failure -> validationResult.failure
      ValidationResult.Valid -> null
    }

    if (validationResult is ValidationResult.Valid) {
      // Only start an update when no earlier one is still running.
      val updateJob = viewModel.updateJob
      // The job is kept on the view model, so repeated taps or editor actions are ignored while an
      // update is still active.
      if (updateJob == null || !updateJob.isActive) {
        // updateProfile runs on the IO dispatcher in the view model's scope.
        viewModel.updateJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
          viewModel.updateProfile(username)
        }
      }
    }
  }

  override fun onDestroyView() {
    // Hides the keyboard while the view still exists.
    hideKeyboard()
    super.onDestroyView()
  }

  private fun registerDeleteDialogListener() {
    setFragmentResultListener(REQUEST_DELETE_USER_PROFILE_DIALOG) { _, result ->
      (result.get(RESULT_BUTTON_ACTION) as ActionDialogFragment.ButtonAction)
        .ifPositive { viewModel.onDeleteProfile() }
    }
  }

  override fun initViews() {
    registerDeleteDialogListener()
    // The adapter's index callback scrolls the carousel to that index once it has been laid out.
    avatarAdapter = ProfileAvatarAdapter(
      { index ->
        binding?.rvAvatars?.scrollWhenLaidOut(index)
      },
      imageLoader,
    )

    touchInterceptor = RecyclerViewTouchInterceptor()

    binding?.apply {
      applyDefaultInsets(root)

      toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

      btDeleteProfile.onClick {
        ActionDialogFragment.ActionDialogBuilder(requireContext()).apply {
          setTitle(R.string.dialog_user_title)
          setMessage(R.string.dialog_user_message)
          setPositiveText(R.string.dialog_user_ok)
          setNegativeText(R.string.dialog_user_cancel)
          show(
            parentFragmentManager,
            REQUEST_DELETE_USER_PROFILE_DIALOG,
          )
        }
      }

      btEditProfile.onClick {
        submitProfile()
      }

      editName.apply {
        setOnEditorAction { submitProfile() }
        addTextChangedListener(
          afterTextChanged = {
            if (editNameLayout.error != null) {
              viewModel.profileResult.value = null
            }
          },
        )
      }

      rvAvatars.apply {
        adapter = avatarAdapter
        itemSelectedListener = { position ->
          runCatching { avatarAdapter.currentList[position] }.getOrNull()?.id?.let {
            viewModel.pendingAvatarId.value = it
          }
        }
      }
    }
  }

  override fun observeState() {
    observe(viewModel.userProfile) { profile ->
      binding?.let { b ->
        b.profileAvatar
          .bindAvatar(imageLoader, profile.avatar?.image, profile.username, profile.background)
        b.editName.setText(profile.username)
      }
    }

    observe(viewModel.resultData, ::showError)

    observe(viewModel.isBusy) { isBusy ->
      binding?.progress?.setFadeVisible(isBusy)
    }

    observe(viewModel.isLoadingProfile) { isEditable ->
      val b = binding ?: return@observe
      // When true, the interceptor is removed so the carousel takes touches again. When false, it
      // is added, the notice is shown, and the button and field are disabled.
      if (isEditable) {
        b.rvAvatars.removeOnItemTouchListener(touchInterceptor)
      } else {
        b.rvAvatars.addOnItemTouchListener(touchInterceptor)
      }
      b.tvProfileNotActiveNotice.setVisible(!isEditable)
      b.btEditProfile.isEnabled = isEditable
      b.editNameLayout.isEnabled = isEditable
    }

    observe(viewModel.canDeleteProfile) { isRemovable ->
      binding?.btDeleteProfile?.setVisible(isRemovable)
    }

    observe(viewModel.profileResult) {
      val status = when (it) {
        // Only Invalid maps to a message. Any other value, null included, sets the error to null.
        AvatarFormState.AvatarFormValue.Invalid -> R.string.error_invalid_username
        else -> null
      }
      binding?.editNameLayout?.error = status?.let { id -> getString(id) }
    }

    // With an empty list, the carousel is hidden and the single profileAvatar view is shown
    // instead.
    observe(viewModel.selectedAvatarIndex) { (selectedAvatarIndex, avatars) ->
      val hasAvatars = avatars.isNotEmpty()
      binding?.let { b ->
        b.nestedScrollAddProfile.setVisible(true)
        b.rvAvatars.setVisible(hasAvatars)
        b.profileAvatar.setVisible(!hasAvatars)
      }
      avatarAdapter.submitList(
        avatars,
        Runnable {
          // Scrolling runs in the submitList commit callback, so the selected position exists in
          // the adapter by then.
          selectedAvatarIndex?.let { binding?.rvAvatars?.smoothScrollToPosition(it) }
        }
      )
    }
  }

  companion object {
    /**
     * Used both to show the dialog and to register its result listener, so the two must match.
     */
    private const val REQUEST_DELETE_USER_PROFILE_DIALOG = "delete_profile_user_dialog"
    private const val RESULT_BUTTON_ACTION = "button_action"
  }
}
