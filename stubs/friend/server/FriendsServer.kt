/*
 * One shared list that callers fill and read.
 */
package friend.server

import com.kakao.sdk.partner.friend.model.Item

// Stand-in for the friends server (which needs a signed-in user): serves the friends put in.
object FriendsServer {
    val friends = mutableListOf<Item.User>()
}
