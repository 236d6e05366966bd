/*
 * Callback for a toggle switch, called with the new on or off state when the switch is pushed.
 */
package unnamed;

/**
 * 开关被拨动。
 */
public interface SlipButtonListener {
	void onPushToggled(boolean on);
}
