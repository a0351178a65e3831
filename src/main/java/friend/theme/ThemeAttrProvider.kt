package friend.theme

// The raw row types that ViewUtils.toViewType maps.
internal interface ThemeAttrProvider {
    fun itemViewType(): Int

    fun disabledViewType(): Int
}
