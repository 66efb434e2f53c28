// Stand-in for the views that the Kotlin Android Extensions plugin (no longer served) generated
// for layout activity_permission_manage: each view of the layout by its id.
package kotlinx.android.synthetic.main.activity_permission_manage

import android.app.Activity
import android.widget.LinearLayout
import com.peltelin.driver.R

/**
 * Found anew on each read; the plugin cached the view.
 */
val Activity.permissionItemsLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.permissionItemsLayout)!!
