/*
 * Undoes a pick. The picked adapter goes first, and it throws if the friend is absent. Then the
 * view model's list is changed and its LiveData republished, and both the view model and the
 * picker adapter clear the friend's picked flag.
 */
package friend.picker

import com.kakao.sdk.partner.friend.model.Item

internal class RemoveFriendCallback(private val fragment: FriendPickerFragment) : (Item.User) -> Unit {
    override fun invoke(friend: Item.User): Unit = with(fragment) {
        pickedFriendsAdapter.removeItem(friend)
        with(fragment.viewModel()) {
            pickedFriends.remove(friend)
            pickedFriendsLiveData.value = pickedFriends
            updateFriend(friend, false)
        }
        fragment.pickerAdapter.updateFriend(friend, false)
    }
}
