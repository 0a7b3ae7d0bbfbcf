/*
 * Runs the add-profile screen by wiring a username field, a junior switch, an avatar list and a
 * submit button to AddUserProfileViewModel, and by drawing its state back onto those views.
 * initViews sets up the listeners and the avatar adapter. submitProfile checks the trimmed
 * username, writes the result to uiState and, if valid, starts createProfile on the IO dispatcher.
 * observeState maps the view model's streams onto the views and passes each new avatar list to the
 * adapter with an AvatarSelectRunnable for the index to select.
 */
package addUserProfile

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import delegates.autoCleared
import ui.lifecycle.observe
import app.media.model.Avatar
import app.profiles.ProfileAvatarAdapter
import app.recycler.scrollWhenLaidOut
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.presentation.common.view.setFadeVisible
import no.rensavo.presentation.common.view.setOnEditorAction
import presentation.util.applyDefaultInsets
import validation.ValidationResult
import ui.binding.FragmentAddProfileBinding
import ui.common.hideKeyboard
import app.view.onClick
import app.view.setVisible
import validation.AvatarFormState
import viewbinding.fragmentViewBinding

@AndroidEntryPoint
class AddProfileFragment : BaseAddProfileFragment() {

    private val viewModel: AddUserProfileViewModel by viewModels()
    internal val binding by fragmentViewBinding(FragmentAddProfileBinding::bind)

    /**
     * Assigned only in initViews, so initViews must run before the avatars observer submits a
     * list.
     */
    private var avatarAdapter: ProfileAvatarAdapter by autoCleared()

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    override fun initViews() {
        avatarAdapter = ProfileAvatarAdapter(
            {
                binding?.rvAvatars?.apply {
                    scrollWhenLaidOut(it)
                }
            }, imageLoader
        )
        binding?.apply {
            // UI insets
            applyDefaultInsets(root)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            etUsername.setOnEditorAction { submitProfile() }
            etUsername.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Resets uiState only while an error shows, so typing after a failed submit
                    // clears the error through the uiState observer.
                    if (tilUsername.error != null) {
                        viewModel.uiState.value = null
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            btAddProfile.onClick { submitProfile() }

            rvAvatars.adapter = avatarAdapter
            // runCatching turns an out-of-range position into null, so nothing is stored;
            // otherwise the chosen avatar's id becomes selectedAvatarUrl.
            rvAvatars.itemSelectedListener = {
                runCatching { avatarAdapter.currentList[it] }.getOrNull()?.id?.let { id ->
                    viewModel.selectedAvatarUrl.value = id
                }
            }
        }
    }

    internal fun submitProfile() {
        hideKeyboard()
        val binding = binding ?: return
        val username = binding.etUsername.text.toString().trim()
        val isJuniorProfile = binding.switchMaterial.isChecked
        // Example: "  " trims to "" and fails as Invalid, while " Ann " becomes "Ann" and passes.
        val validation: ValidationResult<AvatarFormState.AvatarFormValue> = if (username.isBlank()) {
            ValidationResult.Failure(AvatarFormState.AvatarFormValue.Invalid)
        } else {
            ValidationResult.Valid
        }
        // Invalid makes the uiState observer show the name error, and null clears it.
        viewModel.uiState.value = when (validation) {
            is ValidationResult.Failure -> validation.failure
            is ValidationResult.Valid -> null
        }
        if (validation is ValidationResult.Valid) {
            // Only one profile creation may run at a time
            val job = viewModel.createProfileJob
            // A finished or cancelled job is not active, so a later tap can retry, while taps
            // during a running job are dropped.
            if (job == null || !job.isActive) {
                // Launched in viewModelScope and stored on the view model, so the job outlives
                // this view and the next submit can check it.
                viewModel.createProfileJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.createProfile(username, isJuniorProfile)
                }
            }
        }
    }

    override fun observeState() = viewModel.run {
        observe(resultData) {
            showError(it)
        }
        observe(event) {
            // The event's value is ignored, so every emission shows the same upload message.
            showMessageRes(R.string.file_upload_in_progress)
        }
        observe(isBusy) { busy ->
            binding?.progressIndicator?.setFadeVisible(busy)
        }
        observe(avatars) { (indexToSelect, avatarList) ->
            binding?.apply {
                // The scroll container is shown on the first avatar emission, but the list stays
                // hidden when it is empty.
                nestedScrollAddProfile.setVisible(true)
                rvAvatars.setVisible(avatarList.isNotEmpty())
            }
            avatarAdapter.submitList(avatarList, AvatarSelectRunnable(this@AddProfileFragment, indexToSelect))
        }
        observe(uiState) {
            binding?.run {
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
