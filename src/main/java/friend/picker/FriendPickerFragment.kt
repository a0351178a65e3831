/*
 * Runs the picker screen. It reads the pick limits and result receiver from its arguments, starts
 * the load once per view model, then wires the list, picked bar, side index and confirm button.
 * The click lambda decides between unpicking, refusing over the limit and picking, and hands that
 * work to callback objects given the fragment. Selection lives in the fragment-scoped
 * FriendListViewModel, so views and adapters rebuilt on rotation are re-synced from it.
 */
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
    val isPicking = true
    var views: KakaoSdkFragmentFriendPickerBinding? = null
    var pickedViews: KakaoSdkViewPickedFriendsBinding? = null
    /**
     * Example with max 1 and one friend picked: tapping another gives size 1 >= 1, so the add
     * callback gets null instead of the user. With max 0 even the first tap takes that branch.
     */
    val pickerAdapter = FriendPickerAdapter { user ->
        val selectedFriends = viewModel().selectedFriends
        when {
            user in selectedFriends -> RemoveFriendCallback(this)(user)
            selectedFriends.size >= maxPickableCount -> AddFriendCallback(this)(null)
            else -> AddFriendCallback(this)(user)
        }
    }
    // A copy: the callbacks add to both.
    val pickedFriendsAdapter by lazy { PickedFriendsAdapter(true, viewModel().pickedFriends.toMutableList(), RemoveFriendCallback(this)) }

    /**
     * A new provider is made on each call but returns the same fragment-scoped instance, which
     * survives rotation.
     */
    fun viewModel() = ViewModelProvider(this)[FriendListViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // getInt gives 0 when a key is absent.
        minPickableCount = args.getInt("key.min.pickable.count")
        maxPickableCount = args.getInt("key.max.pickable.count")
        val viewModel = viewModel().apply {
            isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // items is null only before the first load, so the receiver is stored and load runs
            // once per view model; after rotation the stored list is reused.
            if (items.value == null) {
                resultReceiver = args.getParcelable("key.result.receiver")
                load(getString(R.string.kakao_sdk_favorite))
            }
        }
        val views = KakaoSdkFragmentFriendPickerBinding(inflater.context)
        this.views = views
        pickedViews = views.picked
        // The adapter is new with each fragment instance, so existing checks are replayed from the
        // view model's selection.
        viewModel.selectedFriends.forEach { pickerAdapter.updateFriend(it, true) }
        views.list.adapter = pickerAdapter
        views.picked.list.adapter = pickedFriendsAdapter
        views.confirm.setOnClickListener(FriendSelectConfirmListener(this))
        views.sideIndex.scrolled.observe(viewLifecycleOwner, SideIndexScrollObserver(this))
        viewModel.items.observe(viewLifecycleOwner, FriendListObserver(viewModel, this))
        // The bar is hidden while nothing is picked.
        viewModel.pickedFriendsLiveData.observe(viewLifecycleOwner) { views.picked.root.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE }
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the bindings are dropped with it.
        views = null
        pickedViews = null
    }
}
