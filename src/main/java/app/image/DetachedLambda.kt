/*
 * Fixed message supplier returning "Detached" wherever a () -> String is expected.
 */
package app.image

internal object DetachedLambda : Function0< String >{override fun invoke() = "Detached"}
