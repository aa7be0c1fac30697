/*
 * One icon the app can show on the launcher: its picture, its label and the activity-alias that
 * carries it.
 */
package model;

import app.vault.AppIconManager;

public class DesktopItem {
    public int iconRes;
    public String label;
    public AppIconManager.IconAlias alias;

    public DesktopItem(int iconRes, String label, AppIconManager.IconAlias alias) {
        this.iconRes = iconRes;
        this.label = label;
        this.alias = alias;
    }
}
