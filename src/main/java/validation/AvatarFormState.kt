package validation

/**
 * The form of a profile (its name and avatar) on the add and edit profile screens.
 */
class AvatarFormState {
    /** Why the entered profile name was refused. */
    enum class AvatarFormValue { Invalid }
}
