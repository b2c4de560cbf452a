/*
 * Builds the story editor binding from a fragment's root view, using the StateLayout content child
 * when the root is one.
 */
package pdb.app.user.irl.editor

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import pdb.app.base.wigets.StateLayout
import pdb.app.user.databinding.FragmentStoryEditorBinding

class StoryEditorBindingFactory : (Fragment) -> FragmentStoryEditorBinding {
    override fun invoke(fragment: Fragment): FragmentStoryEditorBinding {
        var view = fragment.requireView()
        val binding = if (view is StateLayout) {
            // Falls back to the root view when no content child is found.
            val contentChild = view.findContentChild() ?: fragment.requireView()
            FragmentStoryEditorBinding.bind(contentChild)
        } else {
            FragmentStoryEditorBinding.bind(fragment.requireView())
        }
        return binding
    }
}
