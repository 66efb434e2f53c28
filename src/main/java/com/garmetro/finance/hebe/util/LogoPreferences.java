/*
 * Persists a single logo string in the private "dcep_preferences" SharedPreferences file under the
 * key "hebe_logo", through a lazily created instance shared by the process.
 */
package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LogoPreferences {

  public static final String PREFERENCES_NAME = "dcep_preferences";

  public SharedPreferences preferences;

  public static LogoPreferences instance = null;

  public LogoPreferences(Context context) {
    this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  /**
   * The first context passed in builds the instance; later calls ignore their context argument.
   */
  public static synchronized LogoPreferences getInstance(Context context) {
    if (instance == null) {
      instance = new LogoPreferences(context);
    }
    return instance;
  }

  public void saveLogo(String dcepLogo) {
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putString("hebe_logo", dcepLogo);
    editor.apply();
  }

  public String getLogo() {
    // Returns an empty string until a logo has been saved.
    return this.preferences.getString("hebe_logo", "");
  }

}
