/*
 * Declares four public static int boolean-resource identifiers, read by name wherever layout or
 * styling code needs them.
 */
package nl.garnolin.mcdpg.amalia.util.platform;

public abstract class R$bool {
    public static int abc_action_bar_embed_tabs = 2131034112;
    public static int abc_config_actionMenuItemAllCaps = 2131034113;
    public static int is_tablet = 2131034127;
    public static int mtrl_btn_textappearance_all_caps = 2131034129;
}
