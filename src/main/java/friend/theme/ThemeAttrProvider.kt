/*
 * Two view-type codes an adapter reports, one for normal rows and one for disabled rows.
 */
package friend.theme

internal interface ThemeAttrProvider {
    fun itemViewType(): Int

    fun disabledViewType(): Int
}
