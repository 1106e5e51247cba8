/*
 * Pairs a text string with a float x, y position.
 */
package com.threed.text.livewallpaper;

public class MyPoint {

	String text;
	float x, y;

	public MyPoint(String text, float x, float y) {
		this.text = text;
		this.x = x;
		this.y = y;
	}
}
