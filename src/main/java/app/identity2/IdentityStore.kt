package app.identity2

import com.onesignal.common.modeling.SimpleModelStore
import com.onesignal.common.modeling.SingletonModelStore
import com.onesignal.user.internal.identity.IdentityModel
import com.onesignal.core.internal.preferences.IPreferencesService

/**
 * Passes the "identity" name, an IdentityModel factory and prefs to SimpleModelStore.
 */
class IdentityStore(prefs: IPreferencesService)
    : SingletonModelStore<IdentityModel>(SimpleModelStore({ IdentityModel() }, "identity", prefs))
