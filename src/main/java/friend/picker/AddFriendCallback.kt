/*
 * Handles a pick result. A null user means the limit was reached, so it shows a toast with
 * maxPickableCount. Otherwise it puts the user first in the picked adapter, scrolls that list to
 * its start, marks the user as picked in the picker adapter, and does the same in the view model,
 * republishing its LiveData.
 */
package friend.picker

import android.widget.Toast
import com.kakao.sdk.partner.friend.model.Item
import com.kakao.sdk.v2.partner.friend.R

internal class AddFriendCallback(private val fragment: FriendPickerFragment) : (Item.User?) -> Unit {
    override fun invoke(user: Item.User?): Unit = with(fragment) {
        if (user == null) {
            Toast.makeText(context, getString(R.string.kakao_sdk_max_pickable_count_message, maxPickableCount), Toast.LENGTH_SHORT).show()
        } else {
            pickedFriendsAdapter.addItem(user)
            pickedViews?.list?.scrollToPosition(0)
            pickerAdapter.updateFriend(user, true)
            with(fragment.viewModel()) {
                // The user is inserted at index 0, so the view model's list keeps the same
                // front-first order as the picked adapter.
                pickedFriends.add(0, user)
                pickedFriendsLiveData.value = pickedFriends
            }
            fragment.viewModel().updateFriend(user, true)
        }
    }
}
