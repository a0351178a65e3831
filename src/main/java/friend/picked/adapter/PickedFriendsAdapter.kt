/*
 * Shows the picked friends as a RecyclerView list, binding each Item.User to an inflated item view
 * whose click passes that user to removeFriendCallback. The adapter keeps the caller's mutable
 * list rather than a copy, so addItem and removeItem change that list directly and then send the
 * matching change notification. When removable is true, bind resizes each item to wrap its content
 * and moves the profile image and nickname constraints.
 */
package friend.picked.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.recyclerview.widget.RecyclerView
import com.kakao.sdk.partner.friend.model.Item
import friend.databinding.KakaoSdkItemPickedFriendBinding
import util.image.ImageLoader
import util.image.ViewUtils

internal class PickedFriendsAdapter(
        private val removable: Boolean,
        private val pickedFriends: MutableList<Item.User>,
        private val removeFriendCallback: (Item.User) -> Unit
) : RecyclerView.Adapter<PickedFriendsAdapter.PickedFriendViewHolder>() {
    class PickedFriendViewHolder(
            private val removable: Boolean,
            private val binding: KakaoSdkItemPickedFriendBinding,
            private val removeFriendCallback: (Item.User) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(friend: Item.User) {
            // This runs on every bind, not only when the holder is created, so recycled holders
            // apply the same params and constraints again. All holders of one adapter share its
            // removable value.
            if (removable) {
                // adjust item view size and margins
                binding.root.apply {
                    layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        // dpToPx truncates, so at density 2.75 this 1 dp margin becomes 2 px.
                        val defaultMarginInPx = ViewUtils.dpToPx(1.0f, resources)
                        setMargins(defaultMarginInPx, 0, defaultMarginInPx, 0)
                    }
                }

                // adjust profile image constraint
                binding.profileIv.apply profile@ {
                    ConstraintSet().apply {
                        // Cloning copies the root's current constraints first, so only the
                        // connection named next changes; applyTo then writes the whole set back to
                        // the root.
                        clone(binding.root)
                        connect(id, TOP, PARENT_ID, TOP, ViewUtils.dpToPx(6.5f, resources))
                        applyTo(binding.root)
                    }

                    // adjust nickname constraint
                    binding.pickedNicknameTv.apply {
                        ConstraintSet().apply {
                            clone(binding.root)
                            connect(id, TOP, this@profile.id, BOTTOM, ViewUtils.dpToPx(5.5f, resources))
                            connect(id, BOTTOM, PARENT_ID, BOTTOM, ViewUtils.dpToPx(6.0f, resources))
                            applyTo(binding.root)
                        }
                    }
                }
            }

            // The placeholder is chosen from the uuid's hash, so the same uuid always gets the
            // same default image.
            val defaultProfileImageResId = ViewUtils.resolveDefaultProfileImage(friend.uuid.hashCode(), binding.root.context).resourceId
            ImageLoader.getInstance(itemView.context).displayImage(binding.profileIv, friend.profileImageUrl, defaultProfileImageResId)
            binding.pickedNicknameTv.text = friend.nickname
            // The click is set whether or not removable is true, so tapping any item asks for that
            // friend's removal.
            binding.root.setOnClickListener { removeFriendCallback(friend) }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickedFriendViewHolder = PickedFriendViewHolder(removable, KakaoSdkItemPickedFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false), removeFriendCallback)

    override fun getItemCount(): Int = pickedFriends.size

    override fun onBindViewHolder(holder: PickedFriendViewHolder, position: Int) {
        holder.bind(pickedFriends[position])
    }

    fun addItem(friend: Item.User) {
        // This is checked before the insert: if the list was empty, the whole data set is
        // refreshed instead of a single insert at 0.
        val empty = pickedFriends.isEmpty()
        pickedFriends.add(0, friend)
        if (empty) {
            notifyDataSetChanged()
        } else {
            notifyItemInserted(0)
        }
    }

    fun removeItem(friend: Item.User) {
        val index = pickedFriends.indexOf(friend)
        // The lookup uses equals. If the friend is absent, indexOf gives -1, and removeAt throws
        // IndexOutOfBoundsException before any notification is sent.
        pickedFriends.removeAt(index)
        notifyItemRemoved(index)
    }
}
