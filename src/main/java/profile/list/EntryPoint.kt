package profile.list

/** Where the profile list was opened from; from settings it lets profiles be edited. */
enum class EntryPoint { ROOT, SETTINGS, LOGIN }
