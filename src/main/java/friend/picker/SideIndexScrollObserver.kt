/*
 * Toggles the side index's scroll listener on the list. True detaches it and false attaches it. If
 * views or the listener is null, `?: return` leaves everything unchanged.
 */
package friend.picker

import androidx.lifecycle.Observer

internal class SideIndexScrollObserver(private val fragment: FriendPickerFragment) : Observer<Boolean> {
    override fun onChanged(scrolled: Boolean) {
        if (scrolled) {
            fragment.views?.list?.removeOnScrollListener(fragment.views?.sideIndex?.onScrollListener ?: return)
        } else {
            fragment.views?.list?.addOnScrollListener(fragment.views?.sideIndex?.onScrollListener ?: return)
        }
    }
}
