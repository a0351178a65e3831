package friend.server

import com.kakao.sdk.partner.friend.model.Item

// Stand-in for the friends server, which needs a signed-in user: it serves the friends put into it.
object FriendsServer {
    val friends = mutableListOf<Item.User>()
}
