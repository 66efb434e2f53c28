/*
 * Starts share flows through ShareHelper and OneKeyShare. shareOneKey passes a ready
 * OneKeyShareInfo to ShareHelper. shareWithInfo tags a ShareInfo with the current page name and
 * shows it with InfoShareView. shareToPlatform builds a single-platform ShareInfo and turns it
 * into a mini-program share when extra JSON is given. The object's init and shareWithInfo each
 * leave DefaultShareView set on the global ShareConfig.
 */
package app.share

import androidx.fragment.app.FragmentActivity
import com.didi.onekeyshare.OneKeyShare
import com.didi.onekeyshare.ShareConfig
import com.didi.onekeyshare.entity.OneKeyShareInfo
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.foundation.share.view.DefaultShareView
import com.didi.sdk.foundation.share.view.InfoShareView
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import shareapi.ShareApi
import sharing.ShareHelper

object ShareLauncher {

    /**
     * JvmOverloads generates a Java overload without the callback, which then defaults to null.
     */
    @JvmStatic
    @JvmOverloads
    fun shareOneKey(
        activity: FragmentActivity,
        oneKeyShareInfo: OneKeyShareInfo,
        callback: ShareApi.ShareListener? = null
    ) {
        ShareHelper.share(activity, oneKeyShareInfo, callback)
    }

    @JvmStatic
    fun shareWithInfo(activity: FragmentActivity?, shareInfo: ShareInfo) {
        val page = EventTracker.getInstance().getPageName(activity)
        val extra: MutableMap<String, String> = HashMap()
        // The !! throws NullPointerException if EventTracker gives no page name, which happens
        // before the share view is changed.
        extra["page"] = page!!
        shareInfo.extra = extra
        // Swap in the info share view for this share only, then restore the default view
        ShareConfig.getInstance().setShareView(InfoShareView())
        OneKeyShare.share(activity, shareInfo, null, null, null)
        ShareConfig.getInstance().setShareView(DefaultShareView())
    }

    init {
        ShareConfig.getInstance().setShareView(DefaultShareView())
    }

    @JvmStatic
    fun shareToPlatform(
        activity: FragmentActivity?,
        title: String?,
        content: String?,
        url: String?,
        imageUrl: String?,
        extra: JSONObject?,
        platform: SharePlatform,
        callback: ShareApi.ShareListener?
    ) {
        val platforms = ArrayList<SharePlatform>()
        platforms.add(platform)

        val info = ShareInfo().apply {
            this.title = title
            this.content = content
            this.url = url
            this.imageUrl = imageUrl
            this.platforms = platforms
        }

        if (extra != null) {
            val extraMap = HashMap<String, String>()
            info.extra = extraMap
            // optString does not throw for a missing key, so all three entries are written
            // whenever extra is non-null.
            extraMap["appId"] = extra.optString("appId")
            info.extra["path"] = extra.optString("path")
            info.extra["miniprogramType"] = extra.optString("miniprogramType")
            info.type = "miniApp"
        }
        OneKeyShare.share(activity, info, null, callback, null)
    }
}
