package app.controller

/**
 * What controller.ControllerHolder and app.state.StateHolder keep as their target; the holders
 * only store it, so no member is called on it here.
 */
interface Controller
