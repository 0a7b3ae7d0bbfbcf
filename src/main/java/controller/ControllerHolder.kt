package controller

import app.controller.Controller
import banner.repository.NorleRelRepository

/**
 * Holds either a banner group repository or a controller as [target].
 */
class ControllerHolder {
    /**
     * Set by whichever constructor ran; null only when a null repository was passed.
     */
    internal val target: Any?

    constructor(
        norleRelRepository: NorleRelRepository?
    ) {
        target = norleRelRepository
    }

    constructor(
        controller: Controller
    ) {
        target = controller
    }

}
