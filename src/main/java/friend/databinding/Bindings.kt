package friend.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.kakao.sdk.v2.partner.friend.R
import friend.picker.SideIndexer

// Written by hand in the shape of generated view bindings.

internal class KakaoSdkItemPickedFriendBinding(val root: ConstraintLayout) {
    val profileIv: ImageView = root.requireViewById(R.id.profile_iv)
    val pickedNicknameTv: TextView = root.requireViewById(R.id.picked_nickname_tv)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = KakaoSdkItemPickedFriendBinding(
            inflater.inflate(R.layout.kakao_sdk_item_picked_friend, parent, false) as ConstraintLayout
        ).also { if (attachToParent) parent?.addView(it.root) }
    }
}

// The picked bar is a list alone.
internal class KakaoSdkViewPickedFriendsBinding(val root: RecyclerView) {
    val list = root
}

internal class KakaoSdkFragmentFriendPickerBinding(val root: View) {
    val list: RecyclerView = root.requireViewById(R.id.list)
    val sideIndex: SideIndexer = root.requireViewById(R.id.side_index)
    val picked = KakaoSdkViewPickedFriendsBinding(root.requireViewById(R.id.picked))
    val confirm: Button = root.requireViewById(R.id.confirm)
}
