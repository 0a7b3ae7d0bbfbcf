package app.mapping

import app.media.model.PartnerLoginContext
import app.session.PartnerContext

/** A partner login context as the web login takes it: the handle it ends with and the page it opens. */
object ProviderMapper {
    fun transform(context: PartnerContext): PartnerLoginContext = PartnerLoginContext(context.handle, context.returnUrl)
}
