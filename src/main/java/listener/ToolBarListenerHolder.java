/*
 * What the coin screen's merchant rows report to: the platform picked for a withdrawal.
 */
package listener;

public interface ToolBarListenerHolder extends PlatformSelectedListener {
}
