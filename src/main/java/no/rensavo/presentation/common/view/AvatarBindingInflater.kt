/*
 * Inflates the avatar layout into the given parent and binds its avatar and delete images, with
 * the parent as the binding root. If either image is missing, it throws with that view's resource
 * name.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import no.rensavo.R
import no.rensavo.databinding.ViewAvatarBinding

class AvatarBindingInflater : (LayoutInflater, ViewGroup?) -> ViewAvatarBinding {

    companion object {
        val inflater = AvatarBindingInflater()
    }

    override fun invoke(inflater: LayoutInflater, view: ViewGroup?): ViewAvatarBinding {
        // The parent is required because the layout is attached to it and it becomes the binding
        // root. A null parent throws NullPointerException here.
        view!!
        inflater.inflate(2131558620, view)
        var viewId = R.id.avatar
        val avatar = ViewBindings.findChildViewById<ImageView>(view, viewId)
        if (avatar != null) {
            viewId = R.id.deleteActor
            val deleteActor = ViewBindings.findChildViewById<ImageView>(view, viewId)
            if (deleteActor != null) {
                return ViewAvatarBinding(view, avatar, deleteActor)
            }
        }
        val missingId: String = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

}
