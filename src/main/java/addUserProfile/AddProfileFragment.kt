package addUserProfile

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import delegates.autoCleared
import ui.lifecycle.observe
import app.media.model.Avatar
import app.player.MultiClickListener
import app.profiles.ProfileAvatarAdapter
import app.recycler.scrollWhenLaidOut
import b8.O0_2
import b8.X_2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.presentation.common.view.setFadeVisible
import no.rensavo.presentation.common.view.setOnEditorAction
import presentation.util.WindowInsetsPadding
import presentation.insets.applyInsetsPadding
import result.ValidationResult
import ui.binding.FragmentAddProfileBinding
import ui.common.BaseFragment
import ui.common.hideKeyboard
import app.view.onClick
import app.view.setVisible
import ui.extensions.textOrEmpty
import validation.AvatarFormState
import viewbinding.fragmentViewBinding

@AndroidEntryPoint
class AddProfileFragment : BaseFragment() {

    private val viewModel: AddUserProfileViewModel by viewModels()
    private val binding by fragmentViewBinding(FragmentAddProfileBinding::bind)

    private var avatarAdapter: ProfileAvatarAdapter by autoCleared()

    /**
     * Hide the keyboard before the screen stops being in the foreground.
     */
    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    override fun initViews() {
        avatarAdapter = ProfileAvatarAdapter(
            {
                // The view may already be gone, so the scroll is skipped then.
                binding?.rvAvatars?.apply {
                    scrollWhenLaidOut(this, it)
                }
            }, imageLoader
        )
        binding?.apply {
            // UI insets
            root.applyInsetsPadding(WindowInsetsPadding.ALL)
            toolbar.setNavigationOnClickListener(MultiClickListener(this@AddProfileFragment, 2))
            etUsername.setOnEditorAction { submitProfile() }
            etUsername.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Clears the error only when one is shown, so normal typing does not reset the
                    // state on every keystroke.
                    if (tilUsername.error != null) {
                        viewModel.uiState.value = null
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            btAddProfile.onClick { submitProfile() }

            rvAvatars.adapter = avatarAdapter
            rvAvatars.setItemSelectedListener {
                // An item that is missing or not an Avatar leaves the selection unchanged instead
                // of throwing.
                runCatching { avatarAdapter.getItem(it) as Avatar }.getOrNull()?.id?.let { id ->
                    viewModel.selectedAvatarUrl.value = id
                }
            }
        }
    }

    private fun submitProfile() {
        hideKeyboard()
        // Submitting after the view is destroyed does nothing.
        val binding = binding ?: return
        // Surrounding spaces are dropped, so "  Ann " is saved as "Ann".
        val username = binding.etUsername.textOrEmpty().trim().toString()
        val isJuniorProfile = binding.switchMaterial.isChecked
        val validation: ValidationResult<AvatarFormState.AvatarFormValue> = if (username.isBlank()) {
            ValidationResult.Failure(AvatarFormState.AvatarFormValue.Invalid)
        } else {
            ValidationResult.Success
        }
        // A null state clears the field error, and Invalid shows it.
        viewModel.uiState.value = when (validation) {
            is ValidationResult.Failure -> validation.reason
            is ValidationResult.Success -> null
        }
        if (validation is ValidationResult.Success) {
            // Only one profile creation may run at a time
            val job = viewModel.createProfileJob
            // The job is kept on the view model, so a tap while a creation is still running is
            // ignored, even after the view is recreated.
            if (job == null || !job.isActive) {
                viewModel.createProfileJob = viewModel.viewModelScope.launch(O0_2.a() + X_2.c) {
                    viewModel.createProfile(username, isJuniorProfile)
                }
            }
        }
    }

    override fun observeState() = viewModel.run {
        observe(resultData) {
            handleErrorEvent(it)
        }
        // The event's value is ignored, and every emission shows the same message.
        observe(event) {
            showMessageRes(R.string.file_upload_in_progress)
        }
        observe(isBusy) { busy ->
            binding?.progressIndicator?.setFadeVisible(busy)
        }
        observe(avatars) { (indexToSelect, avatarList) ->
            binding?.apply {
                nestedScrollAddProfile.setVisible(true)
                // An empty avatar list hides the list view.
                rvAvatars.setVisible(avatarList.isNotEmpty())
            }
            // The selection waits until the list is committed, so the index refers to the new
            // items.
            avatarAdapter.submitList(avatarList, AvatarSelectRunnable(this@AddProfileFragment, indexToSelect))
        }
        observe(uiState) {
            binding?.run {
                // Only Invalid maps to error text, and any other state clears it.
                tilUsername.error = when {
                    it == AvatarFormState.AvatarFormValue.Invalid -> getString(R.string.add_profile_fragment_invalid_name)
                    else -> null
                }
            }
        }
    }

    companion object {
    }
}
