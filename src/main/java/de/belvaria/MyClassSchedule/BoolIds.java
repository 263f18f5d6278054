/*
 * Holds nine named boolean identifiers as compile-time int constants, which together fill one
 * consecutive range of values.
 */
package de.belvaria.MyClassSchedule;

public final class BoolIds {
    /**
     * Values are not in declaration order; for example, this first entry is lower by two than the
     * entry that follows.
     */
    public static final int abs__action_bar_embed_tabs = 2131296256;
    public static final int abs__action_bar_expanded_action_views_exclusive = 2131296258;
    public static final int abs__config_actionMenuItemAllCaps = 2131296260;
    public static final int abs__config_allowActionMenuItemTextWithIcon = 2131296261;
    public static final int abs__config_showMenuShortcutsWhenKeyboardPresent = 2131296259;
    public static final int abs__split_action_bar_is_narrow = 2131296257;
    public static final int use_iap = 2131296264;
    public static final int widget_diverse_enabled = 2131296262;
    public static final int widget_uniform_enabled = 2131296263;
}
