/*
 * This model holds a single key and a single value, stored as named properties of the OneSignal
 * model base class.
 */
package model

import com.onesignal.common.modeling.Model

class KeyValueModel : Model() {
    /**
     * Reading the key before it has been set returns the empty string from EmptyKeySupplier.
     */
    var key: String
        get() = getStringProperty("key", EmptyKeySupplier)
        set(value) {
            setStringProperty("key", value)
        }

    var value: Any
        get() = getAnyProperty("value", EmptyValueSupplier)
        set(value) {
            // forceChange = true asks the base model to treat this write as a change even when the
            // value is equal to the old one.
            setAnyProperty("value", value, forceChange = true)
        }

    companion object {
        private object EmptyKeySupplier : () -> String {

           override fun invoke(): String {
                return ""
            }
        }

        /**
         * An unset value also reads as an empty string, so the getter never yields null.
         */
        private object EmptyValueSupplier : () -> Any {
            override fun invoke(): Any {
                return ""
            }
        }
    }

}
