package app.mapping

import app.session.PartnerContext

/** A partner login context as the address its web login starts at. */
object ProviderMapper {
    fun transform(context: PartnerContext): String = context.returnUrl
}
