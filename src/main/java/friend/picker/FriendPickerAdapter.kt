/*
 * Supplies the picker list's rows. Every row is the platform multiple-choice CheckedTextView,
 * showing a header title or a friend's nickname, and the check comes from a set of picked users.
 * The fragment pushes rows in with updateItems and toggles checks with updateFriend. A tap on a
 * friend only reports the user to the callback, which decides whether a pick happens.
 */
package friend.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.sdk.partner.friend.model.Item
import friend.theme.ThemeAttrProvider
import util.image.ViewUtils.toViewType

internal class FriendPickerAdapter(private val onFriendClick: (Item.User) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ThemeAttrProvider {
    private var items = emptyList<Item>()
    /**
     * Membership uses data-class equality, so a friend listed under favourites and again in the
     * full list is checked in both rows at once.
     */
    private val picked = mutableSetOf<Item.User>()

    fun updateItems(list: List<Item>) {
        items = list
        notifyDataSetChanged()
    }

    fun updateFriend(user: Item.User, picked: Boolean) {
        if (picked) this.picked += user else this.picked -= user
        // Every row is redrawn because one user can occupy two positions.
        notifyDataSetChanged()
    }

    override fun itemViewType() = 0

    override fun disabledViewType() = 1

    override fun getItemCount() = items.size

    /**
     * Headers get a type derived from 8 and friends one from itemViewType's 0, both through
     * toViewType.
     */
    override fun getItemViewType(position: Int) = toViewType(if (items[position] is Item.Header) 8 else itemViewType())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as CheckedTextView
        // Headers lose the check mark so they read as titles, and only friend rows get a click
        // listener.
        when (val item = items[position]) {
            is Item.Header -> row.apply { text = item.title; checkMarkDrawable = null }
            is Item.User -> row.apply { text = item.nickname; isChecked = item in picked; setOnClickListener { onFriendClick(item) } }
        }
    }
}
