package friend.picker

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.sdk.partner.friend.model.Item

// The letters beside the list: touching one scrolls the list to its first friend.
internal class SideIndexer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var list: RecyclerView? = null
    val scrolled = MutableLiveData(false)
    private var friends = emptyList<Item.User>()
    private var firstFriendPosition = 0

    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val top = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            friends.getOrNull(top - firstFriendPosition)?.let { mark(initialOf(it.nickname)) }
        }
    }

    fun a(friends: List<Item.User>, setSize: Int, favoriteHeaderIndex: Int, rest: Int) {
        this.friends = friends.take(setSize)
        firstFriendPosition = favoriteHeaderIndex + rest
    }

    fun a(portraitArrayRes: Int, landscapeArrayRes: Int) {
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        removeAllViews()
        for (letter in resources.getStringArray(if (landscape) landscapeArrayRes else portraitArrayRes)) {
            addView(TextView(context).apply { text = letter; gravity = Gravity.CENTER }, LayoutParams(-1, 0, 1f))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> scrolled.value = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scrolled.value = false
        }
        val letter = (getChildAt((event.y / height * childCount).toInt()) as TextView?)?.text ?: return true
        mark(letter)
        val index = friends.indexOfFirst { initialOf(it.nickname) == letter }
        if (index >= 0) (list?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(firstFriendPosition + index, 0)
        return true
    }

    private fun mark(letter: CharSequence) {
        for (i in 0 until childCount) (getChildAt(i) as TextView).run { setTextColor(if (text == letter) Color.BLUE else Color.GRAY) }
    }

    companion object {
        private const val INITIALS = "ㄱㄱㄴㄷㄷㄹㅁㅂㅂㅅㅅㅇㅈㅈㅊㅋㅌㅍㅎ"

        // A Hangul syllable by its initial consonant (a doubled one as plain), a Latin letter upper-cased, else #.
        fun initialOf(nickname: String) = when (val c = nickname.firstOrNull() ?: ' ') {
            in '가'..'힣' -> INITIALS[(c - '가') / 588].toString()
            in 'a'..'z', in 'A'..'Z' -> c.uppercase()
            else -> "#"
        }
    }
}
