/*
 * Gives Retrofit a TrackInsertCall to turn enum-class parameters into strings. Any other type gets
 * null, so Retrofit asks other factories.
 */
package app.auth.signing

import retrofit2.Converter
import retrofit2.Retrofit
import app.converter.TrackInsertCall
import java.lang.reflect.Type

internal class EnumStringConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<Enum<*>, String>? = type.takeIf { (it as? Class<*>)?.isEnum == true }?.let { TrackInsertCall() }
}
