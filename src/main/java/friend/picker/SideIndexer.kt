/*
 * A column of letters beside the friend list that jumps the list to the first friend with the
 * touched initial and highlights the active letter. The fragment supplies the letters and the
 * friend list's position through setLetters and setFriends. The scrolled flag reports when a touch
 * is in progress, and onScrollListener marks the initial of the top visible friend while the list
 * scrolls.
 */
package friend.picker

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.sdk.partner.friend.model.Item

internal class SideIndexer(context: Context, private val list: RecyclerView) : LinearLayout(context) {
    /**
     * Set to true on touch down and false on up or cancel.
     */
    val scrolled = MutableLiveData(false)
    private var friends = emptyList<Item.User>()
    /**
     * Friend i sits at list position firstFriendPosition + i.
     */
    private var firstFriendPosition = 0

    init {
        orientation = VERTICAL
    }

    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val top = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // Rows above the full list, such as the header and favourites, give a negative index,
            // so getOrNull yields null and nothing is marked.
            friends.getOrNull(top - firstFriendPosition)?.let { mark(initialOf(it.nickname)) }
        }
    }

    fun setFriends(friends: List<Item.User>, friendCount: Int, favoriteHeaderIndex: Int, rest: Int) {
        this.friends = friends
        firstFriendPosition = favoriteHeaderIndex + rest
    }

    fun setLetters(portraitArrayRes: Int, landscapeArrayRes: Int) {
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        removeAllViews()
        for (letter in resources.getStringArray(if (landscape) landscapeArrayRes else portraitArrayRes)) {
            // Height 0 with weight 1 gives every letter an equal share of the column, which the
            // touch maths relies on.
            addView(TextView(context).apply { text = letter; textSize = 10f }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> scrolled.value = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scrolled.value = false
        }
        // The touch's share of the height picks the child: with height 190 and 19 letters, y 25
        // gives 25 / 190 * 19 = 2.5, so child 2. A y below the column gives no child and ends
        // here.
        val letter = (getChildAt((event.y / height * childCount).toInt()) as TextView?)?.text ?: return true
        mark(letter)
        val index = friends.indexOfFirst { initialOf(it.nickname) == letter }
        // Offset 0 puts the friend at the top; a letter with no friend is only highlighted.
        if (index >= 0) (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(firstFriendPosition + index, 0)
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    private fun mark(letter: CharSequence) {
        for (i in 0 until childCount) (getChildAt(i) as TextView).run { setTextColor(if (text == letter) Color.BLUE else Color.GRAY) }
    }

    companion object {
        private const val INITIALS = "ㄱㄱㄴㄷㄷㄹㅁㅂㅂㅅㅅㅇㅈㅈㅊㅋㅌㅍㅎ"

        /**
         * Hangul syllables from 가 run in blocks of 588 per initial consonant (21 vowels × 28
         * finals), and the tensed consonants fold into their plain ones. For example, 꽃 is 835
         * past 가, and 835 / 588 = 1 gives ㄱ. Latin letters are uppercased, and anything else,
         * including an empty nickname, gives "#".
         */
        fun initialOf(nickname: String) = when (val c = nickname.firstOrNull() ?: ' ') {
            in '가'..'힣' -> INITIALS[(c - '가') / 588].toString()
            in 'a'..'z', in 'A'..'Z' -> c.uppercase()
            else -> "#"
        }
    }
}
