package profile.list

/** Whether the profile list picks a profile to use or manages the profiles. */
enum class ScreenMode { SELECT, MANAGE }
