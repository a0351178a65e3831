/*
 * Observes the item list. Each change replaces the picker adapter's items and scrolls to the top.
 * While picking, it also gives the side index the friend count and the favorites section's
 * position, and chooses the letter arrays by the constructor view model's orientation.
 */
package friend.picker

import androidx.lifecycle.Observer
import com.kakao.sdk.partner.friend.model.Item
import com.kakao.sdk.v2.partner.friend.R
import friend.viewmodel.FriendListViewModel

internal class FriendListObserver(private val viewModel: FriendListViewModel, private val fragment: FriendPickerFragment) : Observer<List<Item>> {
    override fun onChanged(list: List<Item>): Unit = with(fragment) {
        pickerAdapter.updateItems(list)

        views?.list?.scrollToPosition(0)

        if (isPicking) {
            val friends = viewModel().friends
            val friendCount = friends.size
            // position of the last favorite header, or -1 when there is none
            val index = list.indexOfLast { it is Item.Header && it.title == getString(R.string.kakao_sdk_favorite) }
            // Friends come from the fragment's viewModel(). For example, with 20 items, 15 friends
            // and the header at index 2, the last argument is 20 - 15 - 2 = 3. With no header,
            // index is -1, which gives 6.
            views?.sideIndex?.setFriends(friends, friendCount, index, list.size - friendCount - index)
            if (viewModel.isLandscape) {
                views?.sideIndex?.setLetters(R.array.kakao_sdk_popup_side_indexer, R.array.kakao_sdk_popup_side_indexer_landscape)
            } else {
                views?.sideIndex?.setLetters(R.array.kakao_sdk_side_indexer, R.array.kakao_sdk_side_indexer_landscape)
            }
        }
    }
}
