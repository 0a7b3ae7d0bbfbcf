/*
 * NotNullProperty is a read/write property delegate that has no value until the first set and then
 * hands back whatever was stored last. Reading before any set throws instead of returning null. T
 * is bounded by Any, so a set can never put null back.
 */
package app.property

import kotlin.properties.ReadWriteProperty as PropertyDelegate
import kotlin.reflect.KProperty

class NotNullProperty<T : Any> : PropertyDelegate<Any?, T> {

    /**
     * Null stands for "not set yet"; getValue and toString both branch on it.
     */
    private var value: T? = null

    override fun toString(): String = buildString {
        append("NotNullProperty(")
        append(
            if (value != null) {
                "value=$value"
            } else {
                "value not initialized yet"
            }
        )
        append(')')
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The value is returned once it has been set; otherwise execution falls through to the
        // error below.
        value?.let {
            return it
        }
        // error() throws IllegalStateException with the property's name in the message.
        error("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
