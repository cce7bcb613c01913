/*
 * Callback receiving the picked year, month and day as strings.
 */
package com.torsavio.tempcontroller.view.wheelview;

public interface TimePickListener {
	void pickEnd(String year, String month, String day);
}
