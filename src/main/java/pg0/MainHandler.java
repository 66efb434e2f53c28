/*
 * Static helpers that post, delay and cancel runnables on a handler bound to the main looper, so
 * the work runs on the main thread; each checks the public handler field for null first.
 */
package pg0;

import android.os.Handler;
import android.os.Looper;

public class MainHandler
{
   public static Handler handler = new Handler(Looper.getMainLooper());

   public static final boolean post(Runnable r)
   {
      if (handler == null)
         return false;

      return handler.post(r);
   }

   public static final boolean postDelayed(Runnable r, long delayMillis)
   {
      if (handler == null)
         return false;

      return handler.postDelayed(r, delayMillis);
   }

   public static final Handler getHandler()
   {
      return handler;
   }

   public static void removeCallbacks(Runnable r)
   {
      if (handler == null)
         return;
      
      handler.removeCallbacks(r);
   }

   public static void removeAllCallbacks()
   {
      if (handler == null)
         return;
      
      handler.removeCallbacksAndMessages(null);
   }

   public static final boolean repost(Runnable r, long delayMillis)
   {
      if (handler == null)
         return false;

      // Dropping pending posts of r first makes repeated calls restart the delay instead of
      // queueing extra runs.
      handler.removeCallbacks(r);
      return handler.postDelayed(r, delayMillis);
   }
}
