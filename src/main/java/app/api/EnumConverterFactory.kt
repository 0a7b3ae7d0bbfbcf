/*
 * Supplies a Retrofit string converter for enum-typed parameters only, returning TrackInsertCall
 * for enum classes and null otherwise so Retrofit tries other factories.
 */
package app.api

import app.converter.TrackInsertCall
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class EnumConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>?,
        retrofit: Retrofit
    ): Converter<Enum<*>, String>? {
        val isEnum = type is Class<*> && type.isEnum
        return if (isEnum) TrackInsertCall() else null
    }
}
