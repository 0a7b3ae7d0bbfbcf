/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): what the
 * reader view's zoom and pan calls take: the transform, its animation, a rect zoom's options and
 * the mouse event a zoom can centre on.
 */
package com.telnetro.readingsystem.base

data class TransformData(val scale: Double, val translateX: Double = 0.0, val translateY: Double = 0.0)

data class TransformAnimationOptions(val durationMs: Int = 300, val enabled: Boolean = true)

data class TransformRectZoomOptions(val animationOptions: TransformAnimationOptions = TransformAnimationOptions(), val paddingPx: Double = 0.0)

class MouseEngineEventData(
    type: EngineEventDataType,
    val clientX: Double,
    val clientY: Double,
) : ReaderViewEngineEventData(type = type)
