package app.actions

import app.mapper.LocalMapper
import app.mapper.MultiContextMapper
import kotlin.jvm.JvmStatic

object ActionFactory {
  @JvmStatic
  fun <A, B> localMapper(action: (A) -> B): LocalMapper<A, B> = LocalMapper(action)

  @JvmStatic
  fun <A, C, B> remoteMapper(action: (A, C) -> B): MultiContextMapper<A, C, B> = MultiContextMapper(action)

  /** A mapper whose body reads the input as its receiver. */
  @JvmStatic
  fun <A, B> build(action: A.() -> B): LocalMapper<A, B> = LocalMapper { it.action() }
}
