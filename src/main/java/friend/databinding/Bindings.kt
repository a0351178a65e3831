/*
 * Builds the picker's views in code rather than from layout files, except for the inflated
 * picked-friend item. The fragment screen stacks three parts vertically: the friend list with a
 * side index laid over it, a horizontal picked-friends bar, and a confirm button.
 */
package friend.databinding

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.sdk.v2.partner.friend.R
import friend.picker.SideIndexer

internal class KakaoSdkItemPickedFriendBinding(val root: ConstraintLayout) {
    /**
     * requireViewById throws if the inflated layout lacks the id, so a layout without these views
     * fails at bind time, not later.
     */
    val profileIv: ImageView = root.requireViewById(R.id.profile_iv)
    val pickedNicknameTv: TextView = root.requireViewById(R.id.picked_nickname_tv)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            KakaoSdkItemPickedFriendBinding(inflater.inflate(R.layout.kakao_sdk_item_picked_friend, parent, false) as ConstraintLayout)
    }
}

internal class KakaoSdkViewPickedFriendsBinding(val root: RecyclerView) {
    /**
     * This is the same RecyclerView as root; callers reach it through either name.
     */
    val list = root
}

internal class KakaoSdkFragmentFriendPickerBinding(context: Context) {
    val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    /**
     * The side index gets the list so its touches can scroll it directly.
     */
    val sideIndex = SideIndexer(context, list)
    val picked = KakaoSdkViewPickedFriendsBinding(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) })
    val confirm = Button(context).apply { setText(R.string.kakao_sdk_confirm) }
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // Height 0 with weight 1 makes this frame take all the height left after the bar and
        // button are measured.
        addView(FrameLayout(context).apply {
            addView(list)
            // Gravity END pins the index to the trailing edge at full frame height, over the
            // list's rows.
            addView(sideIndex, FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.END))
        }, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        addView(picked.root)
        addView(confirm)
    }
}
