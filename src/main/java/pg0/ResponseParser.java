package pg0;

import android.annotation.SuppressLint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public final class ResponseParser
{
   /** Extract the "sid" field from the JSON body, or "" if absent or invalid */
   public static String extractSid(String responseBody)
   {
      String sid = "";
      try
      {
         JSONObject json = new JSONObject(responseBody);
         // Missing key and non-JSON bodies both yield "".
         sid = json.optString("sid", "");
      }
      catch (JSONException e)
      {
         e.printStackTrace();
      }
      return sid;
   }

   /** Absolute value of the first number found, or -1 if there is none */
   public static int extractCode(String response)
   {
      // Group 0 includes any leading minus, and Math.abs removes it; "-42 err" gives 42. Digits
      // beyond int range make parseInt throw.
      Matcher m = Pattern.compile("^?-?(\\d+)").matcher(response);
      return m.find() ? Math.abs(Integer.parseInt(m.group(0))) : -1;
   }

   /** Extract the segment after the first '#' */
   public static String extractSuffix(String version)
   {
      // Throws ArrayIndexOutOfBoundsException when there is no '#' or nothing after it;
      // "1.2#abc#x" gives "abc".
      return version.split("#")[1];
   }
}
