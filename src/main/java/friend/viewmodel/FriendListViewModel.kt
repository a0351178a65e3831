/*
 * Holds the picker's data across rotation: the loaded friends, the rows shown, and the picked and
 * selected friends the callbacks maintain. load builds the rows once, and updateFriend keeps
 * selectedFriends in step with picks.
 */
package friend.viewmodel

import android.os.ResultReceiver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.sdk.partner.friend.model.Item
import friend.server.FriendsServer

internal class FriendListViewModel : ViewModel() {
    var isLandscape = false
    @JvmField
    var resultReceiver: ResultReceiver? = null
    var friends = emptyList<Item.User>()
    val items = MutableLiveData<List<Item>>()
    val pickedFriends = mutableListOf<Item.User>()
    /**
     * Starts out holding the pickedFriends list object itself.
     */
    val pickedFriendsLiveData = MutableLiveData<List<Item.User>>(pickedFriends)
    val selectedFriends = mutableListOf<Item.User>()

    fun load(favoriteTitle: String) {
        friends = FriendsServer.friends.sortedBy { it.nickname }
        val favorites = friends.filter { it.favorite }
        // String sorting uses UTF-16 code order, so Latin names come before Hangul ones, and
        // favourites then appear twice. With Mina as the favourite this gives [header, Mina, Bob,
        // Mina, 김]; with no favourites there is no header. postValue delivers on the main thread
        // later.
        items.postValue((if (favorites.isEmpty()) favorites else listOf(Item.Header(favoriteTitle)) + favorites) + friends)
    }

    fun updateFriend(user: Item.User, picked: Boolean) {
        if (picked) selectedFriends += user else selectedFriends -= user
    }
}
