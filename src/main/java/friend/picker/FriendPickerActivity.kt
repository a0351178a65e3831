/*
 * Hosts the picker fragment and hands it the intent extras as arguments; after recreation the
 * fragment manager restores the fragment itself, so none is added twice.
 */
package friend.picker

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class FriendPickerActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction().add(android.R.id.content, FriendPickerFragment().apply { arguments = intent.extras }).commit()
    }
}
