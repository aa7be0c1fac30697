/*
 * What the main screen listens to while it starts: the game index load that the progress view
 * reports before the tabs are set up.
 */
package listener;

public interface TabSelectListener extends OnGameInitListener {
}
