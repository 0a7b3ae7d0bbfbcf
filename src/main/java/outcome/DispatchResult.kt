package outcome

enum class DispatchResult { SUCCESS, ERROR }
