/*
 * Persists the wallpaper's settings in one private SharedPreferences file, with a getter and
 * setter per setting. Each getter reads its key and returns a fixed default until the matching
 * setter has run. Each setter puts the value through the single editor made in the constructor and
 * commits it at once. Most keys live in the String fields, while rotation speed, font size, text
 * colour and the screen sizes use literal keys. The background image is kept as a drawable name
 * and turned back into a resource id on read.
 */
package com.threed.text.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class AppPrefs {
	public static final String USER_PREFS = "USER PREFS";
	public SharedPreferences appSharedPref;
	public SharedPreferences.Editor prefEditor;
	public String speed = "speed";
	public String rotation = "rotation";
	public String scalespeed = "scalespeed";
	public int rotationspeed;
	public String scale = "scale";
	public String background = "background";
	public String style = "style";
	public String text = "text";
	public String selectedtypeface = "typeface";
	public int selectedImage;
	public int fontsize;
	public String isPreview = "ispreview";
	public int text_color;
	public int swidth;
	public int sheight;
	Context context;
	/**
	 * Opens the file once per instance. Every setter reuses this editor, so each commit also
	 * writes anything else already put on it.
	 */
	public AppPrefs(Context context) {
		this.context = context;
		appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
		prefEditor = appSharedPref.edit();
	}
	public String getSpeed() {
		return appSharedPref.getString(speed, "10");
	}
	public void setSpeed(String _speed) {
		prefEditor.putString(speed, _speed).commit();
	}
	public String getRotation() {
		return appSharedPref.getString(rotation, "0");
	}
	public void setRotation(String _rotation) {
		prefEditor.putString(rotation, _rotation).commit();
	}
	public int getRotationspeed() {
		return appSharedPref.getInt("rotationspeed", 10);
	}
	public void setRotationspeed(int _rotationspeed) {
		prefEditor.putInt("rotationspeed", _rotationspeed).commit();
	}
	public String getScalespeed() {
		return appSharedPref.getString(scalespeed, "1.1F");
	}
	public void setScalespeed(String _scalespeed) {
		prefEditor.putString(scalespeed, _scalespeed).commit();
	}
	public String getScale() {
		return appSharedPref.getString(scale, "0");
	}
	public void setScale(String _scale) {
		prefEditor.putString(scale, _scale).commit();
	}
	public String getBackground() {
		// Shares its key with the selected image, so a value written here is also what
		// getSelectedImage resolves.
		return appSharedPref.getString(background, "");
	}
	public void setBackground(String _background) {
		prefEditor.putString(background, _background).commit();
	}
	public String getStyle() {
		return appSharedPref.getString(style, "");
	}
	public void setStyle(String _style) {
		prefEditor.putString(style, _style).commit();
	}
	public String getText() {
		return appSharedPref.getString(text, "");
	}
	public void setText(String _text) {
		prefEditor.putString(text, _text).commit();
	}
	public String getSelectedtypeface() {
		// Defaults to the same font that the screens use for their own labels.
		return appSharedPref.getString(selectedtypeface, "FRHND591.TTF");
	}
	public void setSelectedtypeface(String _selectedtypeface) {
		prefEditor.putString(selectedtypeface, _selectedtypeface).commit();
	}
	public int getSelectedImage() {
		// Takes and gives a drawable resource id but stores the drawable's name, as ids can change
		// between builds.
		int id = context.getResources().getIdentifier(getBackground(), "drawable", context.getPackageName());
		// getIdentifier returns 0 when no drawable has the stored name, and in that case the
		// result is img1.
		return id != 0 ? id : R.drawable.img1;
	}
	public void setSelectedImage(int _selectedImage) {
		// Stores the entry name, so R.drawable.img3 is saved as "img3", which getSelectedImage
		// later maps back to whatever id img3 has at that time.
		setBackground(context.getResources().getResourceEntryName(_selectedImage));
	}
	public int getFontsize() {
		return appSharedPref.getInt("fontsize", 20);
	}
	public void setFontsize(int _fontsize) {
		prefEditor.putInt("fontsize", _fontsize).commit();
	}
	public String getIsPreview() {
		return appSharedPref.getString(isPreview, "0");
	}
	public void setIsPreview(String _isPreview) {
		prefEditor.putString(isPreview, _isPreview).commit();
	}
	public int getText_color() {
		return appSharedPref.getInt("text_color", Color.WHITE);
	}
	public void setText_color(int _text_color) {
		prefEditor.putInt("text_color", _text_color).commit();
	}
	public int getSwidth() {
		// 480 by 800 is returned until the screen size setters have been called.
		return appSharedPref.getInt("swidth", 480);
	}
	public void setSwidth(int _swidth) {
		prefEditor.putInt("swidth", _swidth).commit();
	}
	public int getSheight() {
		return appSharedPref.getInt("sheight", 800);
	}
	public void setSheight(int _sheight) {
		prefEditor.putInt("sheight", _sheight).commit();
	}
	
}
