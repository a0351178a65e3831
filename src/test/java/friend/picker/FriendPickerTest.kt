package friend.picker

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import android.view.MotionEvent
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.sdk.partner.friend.model.Item
import com.kakao.sdk.partner.friend.model.SelectedUser
import com.kakao.sdk.v2.partner.friend.R
import friend.server.FriendsServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FriendPickerTest {
    private val bob = Item.User("u3", "Bob", null)
    private val mina = Item.User("u1", "Mina", File("src/main/res/drawable/kakao_sdk_default_profile_image2.png").toURI().toString(), true)
    private var result = ""
    private lateinit var activity: FriendPickerActivity
    private lateinit var picker: FriendPickerFragment
    private val list get() = picker.views!!.list
    private val bar get() = picker.pickedViews!!.list

    private fun start(min: Int = 0, max: Int = 2, vararg friends: Item.User = arrayOf(Item.User("u2", "김철수", null), bob, mina)) {
        FriendsServer.friends.run { clear(); addAll(friends) }
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(code: Int, data: Bundle) {
                result = "$code " + data.getParcelableArrayList<SelectedUser>("key.selected.friends")!!.map { it.nickname + it.uuid }
            }
        }
        activity = Robolectric.buildActivity(FriendPickerActivity::class.java, Intent().putExtra("key.min.pickable.count", min)
            .putExtra("key.max.pickable.count", max).putExtra("key.result.receiver", receiver)).setup().get()
        picker = activity.supportFragmentManager.fragments[0] as FriendPickerFragment
    }

    private fun row(list: RecyclerView, position: Int): View = shadowOf(Looper.getMainLooper()).idle().let { list.findViewHolderForAdapterPosition(position)!!.itemView }
    private fun tap(list: RecyclerView, vararg positions: Int) = positions.forEach { row(list, it).performClick() }
    private fun texts(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { row(list, it).run { this as? TextView ?: requireViewById(R.id.picked_nickname_tv) }.text }
    private fun checked(vararg positions: Int) = positions.map { (row(list, it) as CheckedTextView).isChecked }

    @Test
    fun opensWithFavouritesThenAllByNickname() {
        start()
        assertEquals(listOf("Favourites", "Mina", "Bob", "Mina", "김철수"), texts(list))
        assertEquals(listOf(4, 1, 41, View.GONE), listOf(picker.pickerAdapter.getItemViewType(0), picker.pickerAdapter.getItemViewType(1), picker.views!!.sideIndex.childCount, bar.visibility))
    }

    @Test
    fun pickingShowsFriendFirstInBarThenItsImage() {
        start()
        tap(list, 2, 1)
        assertEquals(listOf("Mina", "Bob"), texts(bar))
        assertEquals(listOf(true, true, true, false), checked(1, 2, 3, 4))
        assertEquals(listOf(bob, mina, mina, bob), picker.viewModel().run { selectedFriends + pickedFriends })
        repeat(20) { Thread.sleep(20).also { row(bar, 0) } }
        val images = (0..1).map { shadowOf(row(bar, it).requireViewById<ImageView>(R.id.profile_iv).drawable).createdFromResId }
        assertEquals(listOf(-1, R.drawable.kakao_sdk_default_profile_image1), images)
    }

    @Test
    fun pickingOverMaxOnlyToasts() {
        start(max = 1)
        tap(list, 2, 1)
        assertEquals("You can pick up to 1 friends." to listOf("Bob"), ShadowToast.getTextOfLatestToast() to texts(bar))
    }

    @Test
    fun unpickingFromBarOrRow() {
        start()
        tap(list, 2, 4)
        tap(bar, 1)
        assertEquals(listOf("김철수") to listOf(false, true), texts(bar) to checked(2, 4))
        tap(list, 4)
        assertEquals(emptyList<Item>() to View.GONE, picker.viewModel().run { selectedFriends + pickedFriends } to bar.visibility)
    }

    @Test
    fun confirmBelowMinStaysElseSendsChosen() {
        start(min = 1)
        picker.views!!.confirm.performClick()
        assertEquals("Pick at least 1 friends." to false, ShadowToast.getTextOfLatestToast() to activity.isFinishing)
        tap(list, 2)
        picker.views!!.confirm.performClick()
        assertEquals("-1 [Bobu3]" to true, result to activity.isFinishing)
    }

    @Test
    fun sideIndexScrollsToLetterWithListListenerOffWhileTouched() {
        start(0, 2, *Array(24) { Item.User("$it", (if (it < 12) "Ann" else "bea") + it, null) })
        val index = picker.views!!.sideIndex
        val listeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
        fun touch(action: Int) = index.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, index.height * 15.5f / 41, 0))
        touch(MotionEvent.ACTION_DOWN)
        assertEquals(emptyList<Any>(), listeners.get(list))
        touch(MotionEvent.ACTION_UP)
        assertEquals(listOf(index.onScrollListener) to row(list, 12), listeners.get(list) to list.getChildAt(0))
        list.scrollBy(0, -10000)
        assertEquals(listOf(Color.BLUE, Color.GRAY), (14..15).map { (index.getChildAt(it) as TextView).currentTextColor })
    }

    @Test
    fun initialLetterRule() {
        assertEquals(listOf("ㄱ", "ㄱ", "ㅎ", "B", "#", "#"), listOf("김철수", "꽃", "힣", "bob", "7up", "").map(SideIndexer::initialOf))
    }
}
