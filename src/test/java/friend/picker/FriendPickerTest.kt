/*
 * Drives the real activity under Robolectric, with FriendsServer filled with chosen friends. The
 * tests tap rows of the friend list and the picked bar and compare a one-line summary of the
 * screen. start creates the picker, rows idles the main looper before reading the children, and
 * state joins the list rows, the bar and the last toast. Results from the confirm button are
 * collected through a ResultReceiver into the result string.
 */
package friend.picker

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import android.view.MotionEvent
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.sdk.partner.friend.model.Item
import com.kakao.sdk.partner.friend.model.SelectedUser
import com.kakao.sdk.v2.partner.friend.R
import friend.server.FriendsServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FriendPickerTest {
    private var result = ""
    private lateinit var picker: FriendPickerFragment
    private val list get() = picker.views!!.list
    private val bar get() = picker.pickedViews!!.list

    /**
     * Mina is the only favourite, and the uuids differ from the sort order, so the results show
     * which friend was sent.
     */
    private fun start(min: Int = 0, max: Int = 2, vararg friends: Item.User = arrayOf(Item.User("2", "김", null), Item.User("3", "Bob", null), Item.User("1", "Mina", null, true))) {
        FriendsServer.friends.run { clear(); addAll(friends) }
        val receiver = object : ResultReceiver(null) {
            // Each result is appended as a space, the code, then nickname+uuid pairs, for example
            // " -1 [Bob3]".
            override fun onReceiveResult(code: Int, data: Bundle) {
                result += " $code " + data.getParcelableArrayList<SelectedUser>("key.selected.friends")!!.map { it.nickname + it.uuid }
            }
        }
        picker = Robolectric.buildActivity(FriendPickerActivity::class.java, Intent().putExtra("key.min.pickable.count", min).putExtra("key.max.pickable.count", max)
            .putExtra("key.result.receiver", receiver)).setup().get().supportFragmentManager.fragments[0] as FriendPickerFragment
    }

    /**
     * Idling runs posted LiveData values, toasts and layout first; only laid-out children are
     * read, so an index counts from the top of the screen.
     */
    private fun rows(list: RecyclerView) = shadowOf(Looper.getMainLooper()).idle().let { (0 until list.childCount).map(list::getChildAt) }
    private fun tap(list: RecyclerView, vararg positions: Int) = positions.forEach { rows(list)[it].performClick() }

    // Rows (+ checked), picked bar (- hidden), last toast.
    private fun state() = "${rows(list).map { (it as CheckedTextView).run { "$text" + if (isChecked) "+" else "" } }} " +
        (if (bar.isShown) rows(bar).map { it.requireViewById<TextView>(R.id.picked_nickname_tv).text } else "-") + " ${ShadowToast.getTextOfLatestToast()}"

    @Test
    fun opensWithFavouritesThenAllByNickname() {
        start()
        // The favourite heads the list under the header, then everyone follows, with Hangul after
        // Latin.
        assertEquals("[Favourites, Mina, Bob, Mina, 김] - null", state())
    }

    @Test
    fun pickingPutsFriendFirstInBar() {
        start()
        // Rows 2 and 1 are Bob and the favourite Mina; the later pick leads the bar, and both of
        // Mina's rows are checked.
        tap(list, 2, 1)
        assertEquals("[Favourites, Mina+, Bob+, Mina+, 김] [Mina, Bob] null", state())
    }

    @Test
    fun pickingOverMaxOnlyToasts() {
        start(max = 1)
        // One friend already picked equals max 1, so the second tap only toasts.
        tap(list, 2, 1)
        assertEquals("[Favourites, Mina, Bob+, Mina, 김] [Bob] Pick up to 1 friends.", state())
    }

    @Test
    fun unpickingFromBarOrRow() {
        start()
        // This picks Bob, then 김, so the bar reads [김, Bob] and bar index 1 is Bob.
        tap(list, 2, 4)
        tap(bar, 1)
        assertEquals("[Favourites, Mina, Bob, Mina, 김+] [김] null", state())
        // Unpicking the last friend hides the bar.
        tap(list, 4)
        assertEquals("[Favourites, Mina, Bob, Mina, 김] - null", state())
    }

    @Test
    fun confirmBelowMinStaysElseSendsChosen() {
        start(min = 1)
        // Confirming with none picked only toasts; the later result code -1 is Activity.RESULT_OK.
        picker.views!!.confirm.performClick()
        tap(list, 2)
        picker.views!!.confirm.performClick()
        assertEquals("Pick at least 1 friends. -1 [Bob3] true", "${ShadowToast.getTextOfLatestToast()}$result ${picker.requireActivity().isFinishing}")
    }

    @Test
    fun sideIndexScrollsToInitialWithListListenerOffWhileTouched() {
        // With no favourites there is no header, and the sort puts all the bea names before 꽃12,
        // the first Hangul name.
        start(0, 2, *Array(24) { Item.User("$it", (if (it < 12) "bea" else "꽃") + it, null) })
        // Reflection reads RecyclerView's private list of scroll listeners.
        val listeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
        // A y of 1 pixel hits the top letter, child 0.
        fun touch(action: Int) = picker.views!!.sideIndex.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 1f, 0))
        touch(MotionEvent.ACTION_DOWN)
        // While touched, the list has jumped to 꽃12 and has no scroll listeners.
        assertEquals("꽃12 []", "${(rows(list)[0] as TextView).text} ${listeners.get(list)}")
        touch(MotionEvent.ACTION_UP)
        list.scrollBy(0, -9999)
        // After release, scrolling back to the top shows a bea name, and the restored listener
        // highlights child 15.
        assertEquals(Color.BLUE, (picker.views!!.sideIndex.getChildAt(15) as TextView).currentTextColor)
    }
}
