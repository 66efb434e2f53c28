/*
 * Sets up and tears down the watermark feature for one host app. init first clears any earlier
 * setup, stores the address and page-id lookup, and always starts tracking the resumed activity.
 * Only when the remote toggle allows it does init also watch external images for screenshots and
 * fetch the watermark on a background thread. A successful fetch hands the response to
 * WatermarkViewManager. release unregisters both listeners and clears the top activity, the view
 * state and the config. init and release share one lock, so they never run interleaved.
 */
package watermarkcore

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.provider.MediaStore
import com.didichuxing.apollo.sdk.Apollo
import com.didiglobal.watermark.lifecycle.ScreenShotObserver
import com.didiglobal.watermark.lifecycle.TopActivityLifecycleManager
import com.didiglobal.watermark.model.WatermarkRequest
import com.didiglobal.watermark.net.WatermarkApi
import com.didiglobal.watermark.net.WatermarkInterceptor
import com.didiglobal.watermark.utils.Logger
import com.didiglobal.watermark.view.WatermarkViewManager
import config.WatermarkConfig
import config.WatermarkConfigHolder
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import watermarkapi.WatermarkCallbacks

/**
 * The watermark module's core. init keeps the host's callbacks, follows the top activity and,
 * while the host's remote switch is on, asks the watermark server (the callbacks' address) for the
 * watermark with the user's values and watches for screenshots; release undoes all of it.
 */
object WatermarkManager {
    private const val TAG = "WatermarkManager"

    /**
     * Set by init and cleared by release; a null application means there is nothing to undo.
     */
    private var application: Application? = null
    /**
     * The registered tracker and screenshot observer are kept so release can unregister exactly
     * these instances; observer stays null when the switch was off.
     */
    private var lifecycle: Application.ActivityLifecycleCallbacks? = null
    private var observer: ScreenShotObserver? = null

    @JvmStatic
    @Synchronized
    fun init(callbacks: WatermarkCallbacks) {
        // Undo any earlier init, so a second call doesn't register the tracker or the observer
        // twice.
        release()
        val app = callbacks.getApplication()
        application = app
        // The config holds a lambda, so each page id is requested from the callbacks at lookup
        // time, not now.
        WatermarkConfigHolder.update(WatermarkConfig(url = callbacks.getApi()) { callbacks.getPageId(it) })
        val tracker = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                TopActivityLifecycleManager.topActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Clear the top activity only if it is the one being destroyed; a different
                // activity resumed since then must stay.
                if (TopActivityLifecycleManager.topActivity === activity) {
                    TopActivityLifecycleManager.topActivity = null
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        }
        // This is registered before the toggle check, so activity tracking runs even when the
        // switch is off.
        app.registerActivityLifecycleCallbacks(tracker)
        lifecycle = tracker
        if (!Apollo.getToggle(callbacks.getApolloSwitch()).allow()) {
            Logger.info(TAG, "init: switch ${callbacks.getApolloSwitch()} is off")
            return
        }
        val screenShots = ScreenShotObserver()
        // Passing true for descendants means any image added under the external media URI reaches
        // the observer.
        app.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenShots)
        observer = screenShots
        // The user's values are read now on the calling thread and handed to the worker as one
        // snapshot.
        val request = WatermarkRequest(
            callbacks.getPlatformType(), callbacks.getAppVersionName(), callbacks.getCityId(),
            callbacks.getToken(), callbacks.getUserId(), callbacks.getSid()
        )
        // The network call runs on a new thread named after TAG, because execute blocks.
        Thread({ fetch(callbacks.getApi(), request) }, TAG).start()
    }

    private fun fetch(api: String, request: WatermarkRequest) {
        // HttpUrl.get throws on a malformed address, and that exception, like any network failure,
        // ends only in the log below.
        try {
            // The interceptor sends the request to the whole configured address.
            val api = Retrofit.Builder()
                .baseUrl(HttpUrl.get(api).resolve("/")!!)
                .client(OkHttpClient.Builder().addInterceptor(WatermarkInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WatermarkApi::class.java)
            // body() is null for an unsuccessful HTTP status, which the check below treats as no
            // watermark.
            val response = api.getWatermarkImage(request).execute().body()
            Logger.info(TAG, "fetch: $response")
            // Only a present body with errno 0 updates the view state; any other answer leaves the
            // previous state as it was.
            if (response != null && response.errno == 0) {
                WatermarkViewManager.update(response)
            }
        } catch (e: Exception) {
            Logger.info(TAG, "fetch failed: $e")
        }
    }

    @JvmStatic
    @Synchronized
    fun release() {
        // There is nothing to undo before the first init or after a release, so a repeated release
        // does nothing.
        val app = application ?: return
        lifecycle?.let { app.unregisterActivityLifecycleCallbacks(it) }
        observer?.let { app.contentResolver.unregisterContentObserver(it) }
        lifecycle = null
        observer = null
        application = null
        // Dropping the activity, the view state and the config leaves nothing that still refers to
        // the old setup.
        TopActivityLifecycleManager.topActivity = null
        WatermarkViewManager.update(null)
        WatermarkConfigHolder.update(null)
    }
}
