/*
 * ObservableProperty is a property delegate that lets a subclass veto a write before it happens
 * and react to it afterwards. setValue passes both the old and the new value to each hook. With
 * the default hooks it acts as a plain stored property.
 */
package app.property

import kotlin.properties.ReadWriteProperty as PropertyDelegate
import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(private var value: V) : PropertyDelegate<Any?, V> {

    override fun toString(): String = "ObservableProperty(value=$value)"

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // When beforeChange returns false, the old value stays in place and afterChange is not
        // called.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // The value is stored before afterChange runs, so a read made inside that hook already
        // sees the new value.
        this.value = value
        afterChange(property, oldValue, value)
    }

    /**
     * Subclasses override this to reject a write; the default accepts every value.
     */
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
    }
}
