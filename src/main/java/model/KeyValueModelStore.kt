/*
 * This store holds KeyValueModel entries, and its factory gives the base store a new, empty
 * KeyValueModel whenever it must create one.
 */
package model

import com.onesignal.common.modeling.SimpleModelStore

class KeyValueModelStore : SimpleModelStore<KeyValueModel>(KeyValueModelFactory) {

    companion object {
        private object KeyValueModelFactory : () -> KeyValueModel {
            override fun invoke(): KeyValueModel {
                return KeyValueModel()
            }

        }
    }
}
