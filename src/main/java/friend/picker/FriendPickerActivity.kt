package friend.picker

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

// Started with the min and max pick counts and the ResultReceiver as extras.
internal class FriendPickerActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, FriendPickerFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
