// Stand-in for MagicIndicator (not served): where a badge is placed relative to its title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * The anchors a BadgeRule can name. The X and Y rules each hold one.
 */
public enum BadgeAnchor {
    LEFT, TOP, RIGHT, BOTTOM, CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM, CENTER_X, CENTER_Y
}
