package friend.picker

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.kakao.sdk.v2.partner.friend.R
import friend.databinding.KakaoSdkFragmentFriendPickerBinding
import friend.databinding.KakaoSdkViewPickedFriendsBinding
import friend.picked.adapter.PickedFriendsAdapter
import friend.viewmodel.FriendListViewModel

internal class FriendPickerFragment : Fragment() {
    @JvmField
    var minPickableCount = 0
    var maxPickableCount = 0
    // The picker's only mode.
    val isPicking = true
    var views: KakaoSdkFragmentFriendPickerBinding? = null
    var pickedViews: KakaoSdkViewPickedFriendsBinding? = null
    lateinit var pickerAdapter: FriendPickerAdapter
    lateinit var pickedFriendsAdapter: PickedFriendsAdapter

    fun viewModel() = ViewModelProvider(this)[FriendListViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        minPickableCount = args.getInt("key.min.pickable.count")
        maxPickableCount = args.getInt("key.max.pickable.count")
        with(viewModel()) {
            isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Once: the view model keeps rows and picks across configuration changes.
            if (items.value == null) {
                resultReceiver = args.getParcelable("key.result.receiver")
                load(getString(R.string.kakao_sdk_favorite))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = KakaoSdkFragmentFriendPickerBinding(inflater.inflate(R.layout.kakao_sdk_fragment_friend_picker, container, false))
        this.views = views
        pickedViews = views.picked
        val viewModel = viewModel()
        val addFriendCallback = AddFriendCallback(this)
        val removeFriendCallback = RemoveFriendCallback(this)
        pickerAdapter = FriendPickerAdapter { user ->
            when {
                user in viewModel.selectedFriends -> removeFriendCallback(user)
                viewModel.selectedFriends.size >= maxPickableCount -> addFriendCallback(null)
                else -> addFriendCallback(user)
            }
        }
        viewModel.selectedFriends.forEach { pickerAdapter.updateFriend(it, true) }
        // A copy, as the callbacks add to both lists.
        pickedFriendsAdapter = PickedFriendsAdapter(true, viewModel.pickedFriends.toMutableList(), removeFriendCallback)
        views.list.adapter = pickerAdapter
        views.sideIndex.list = views.list
        views.picked.list.adapter = pickedFriendsAdapter
        views.confirm.setOnClickListener(FriendSelectConfirmListener(this))
        views.sideIndex.scrolled.observe(viewLifecycleOwner, SideIndexScrollObserver(this))
        viewModel.items.observe(viewLifecycleOwner, FriendListObserver(viewModel, this))
        viewModel.pickedFriendsLiveData.observe(viewLifecycleOwner) { views.picked.root.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE }
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
        pickedViews = null
    }
}
