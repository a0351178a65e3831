/*
 * Small helpers for item views: mapping theme view types to fixed codes, converting dp to whole
 * pixels, and resolving one of three themed default profile images from an id.
 */
package util.image

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.kakao.sdk.v2.partner.friend.R
import friend.theme.ThemeAttrProvider
import kotlin.math.absoluteValue

internal object ViewUtils {
    /**
     * Branches are checked in order, so if itemViewType() equals disabledViewType(), 1 wins. Any
     * value that matches nothing gives 3.
     */
    fun ThemeAttrProvider.toViewType(viewType: Int): Int {
        return when (viewType) {
            itemViewType() -> 1
            disabledViewType() -> 2
            8 -> 4
            9 -> 5
            else -> 3
        }
    }

    fun dpToPx(dp: Float, resources: Resources): Int {
        // toInt truncates toward zero, so 0.9 px becomes 0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }

    // picks one of the three default profile images from the theme
    fun resolveDefaultProfileImage(itemId: Int?, context: Context): TypedValue {
        val typedValue = TypedValue()
        // rem keeps the sign, so -7 gives -1, and absoluteValue makes it 1, choosing image2. A
        // null id gives 0 and image1.
        when ((itemId?.rem(3))?.absoluteValue ?: 0) {
            0 -> context.theme.resolveAttribute(R.attr.kakao_sdk_default_profile_image1, typedValue, true)
            1 -> context.theme.resolveAttribute(R.attr.kakao_sdk_default_profile_image2, typedValue, true)
            2 -> context.theme.resolveAttribute(R.attr.kakao_sdk_default_profile_image3, typedValue, true)
        }
        return typedValue
    }
}
