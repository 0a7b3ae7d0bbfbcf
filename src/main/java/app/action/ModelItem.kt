package app.action

/** An action a DispatchController hands to its coroutine. */
interface ModelItem
