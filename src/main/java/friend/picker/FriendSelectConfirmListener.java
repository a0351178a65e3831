/*
 * Handles the picker's confirm tap: if fewer friends are selected than the fragment's minimum, it
 * shows a long toast and leaves the picker open; otherwise it sends the selected friends'
 * nicknames and UUIDs with RESULT_OK through the view model's result receiver and then closes the
 * hosting activity.
 */
package friend.picker;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Toast;

import com.kakao.sdk.partner.friend.model.Item;
import com.kakao.sdk.partner.friend.model.SelectedUser;
import com.kakao.sdk.v2.partner.friend.R;

import java.util.ArrayList;

public final class FriendSelectConfirmListener implements View.OnClickListener {
    public final FriendPickerFragment fragment;

    public FriendSelectConfirmListener(FriendPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 최소 선택 인원보다 적게 선택한 경우 안내 메시지 표시
        if (fragment.viewModel().getSelectedFriends().size() < fragment.minPickableCount) {
            // For example, with a minimum of 2 and one friend selected, only this toast appears
            // and no result is sent.
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.kakao_sdk_min_pickable_count_message, fragment.minPickableCount), Toast.LENGTH_LONG).show();
        } else {
            ArrayList<SelectedUser> selectedUsers = new ArrayList<>();
            for (Item.User friend : fragment.viewModel().getSelectedFriends()) {
                // Keeps just the nickname and UUID of each selected friend, in selection-list
                // order.
                selectedUsers.add(new SelectedUser(friend.getNickname(), friend.getUuid()));
            }
            ResultReceiver resultReceiver = fragment.viewModel().resultReceiver;
            Bundle bundle = new Bundle();
            // The receiving side reads the list under this exact key.
            bundle.putParcelableArrayList("key.selected.friends", selectedUsers);
            // The result is sent before the activity finishes.
            resultReceiver.send(Activity.RESULT_OK, bundle);

            // FriendPickerFragment가 속한 Activity를 종료
            fragment.requireActivity().finish();
        }
    }
}
