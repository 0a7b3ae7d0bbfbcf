package app.config

import android.content.Context

/** The presentation settings of the app's screens, read from [context]'s resources. */
class PresentationFeatureRouter(val context: Context)
