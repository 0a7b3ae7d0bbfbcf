/*
 * Binds ProfileAvatarView with an ImageLoader built as a dynamic proxy. The proxy records the
 * second argument of each loadImages call and loads nothing, so the test sees exactly which image
 * maps reached the loader. Every other loader method does nothing and returns null.
 */
package no.rensavo.presentation.common.view

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.imageload.ImageLoader
import java.lang.reflect.Proxy
import no.rensavo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The avatar beside the search field: the image when there is one, else the name's initial. */
@RunWith(RobolectricTestRunner::class)
class ProfileAvatarViewTest {
    private val loaded = mutableListOf<Map<*, *>>()
    private val imageLoader = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageLoader::class.java)) { _, method, args ->
        if (method.name == "loadImages") loaded += args[1] as Map<*, *>
        null
    } as ImageLoader
    private val view = ProfileAvatarView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Beat), null)
    /**
     * These views are looked up once; bindAvatar then changes their text and visibility in place.
     */
    private val initial = view.findViewById<TextView>(R.id.tv_profile_username)
    private val image = view.findViewById<ImageView>(R.id.iv_avatar)

    @Test
    fun withoutAnImageTheInitialShowsAndABlankNameFallsBackToUser() {
        // With null images the initial is the name's first letter, case kept: "ada" gives "a".
        view.bindAvatar(imageLoader, null, "ada", R.drawable.background_profile_avatar)
        assertEquals("a", initial.text.toString())
        assertEquals(View.VISIBLE, initial.visibility)
        assertEquals(View.GONE, image.visibility)

        // A name of a single space counts as blank and falls back to "U". Neither call reaches the
        // loader, so loaded stays empty.
        view.bindAvatar(imageLoader, null, " ", R.drawable.background_profile_avatar)
        assertEquals("U", initial.text.toString())
        assertEquals(emptyList<Map<*, *>>(), loaded)
    }

    @Test
    fun anImageIsLoadedAndHidesTheInitial() {
        // The single entry reaches loadImages unchanged, and the image view takes the initial's
        // place.
        view.bindAvatar(imageLoader, mapOf(100 to "http://127.0.0.1/a.jpg"), "ada", R.drawable.background_profile_avatar)
        assertEquals(listOf(mapOf(100 to "http://127.0.0.1/a.jpg")), loaded)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(View.GONE, initial.visibility)
    }
}
