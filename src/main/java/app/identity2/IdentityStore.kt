package app.identity2

import com.onesignal.common.modeling.j_2
import com.onesignal.common.modeling.k_2
import preferences.Preferences

/**
 * Passes the "identity" name, a FeatureProperties factory and prefs to j_2.
 */
class IdentityStore(prefs: Preferences)
    : k_2<FeatureProperties>(j_2({ FeatureProperties() }, "identity", prefs))
