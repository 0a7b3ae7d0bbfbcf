package app.actions

import kotlin.jvm.JvmStatic

object ActionFactory {
  @JvmStatic
  fun wrapLocal(action: Function1<Any?, Any?>): ListMapper = ListMapper(action)

  @JvmStatic
  fun wrapRemote(action: Function2<Any?, Any?, Any?>): MapperFunction = MapperFunction(action)
}
