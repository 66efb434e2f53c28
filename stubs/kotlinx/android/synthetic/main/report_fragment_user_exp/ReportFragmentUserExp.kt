// Stand-in for the views that the Kotlin Android Extensions plugin (no longer served) generated
// for layout report_fragment_user_exp: each view of the fragment's layout by its id.
package kotlinx.android.synthetic.main.report_fragment_user_exp

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.didi.sdk.keyreport.ui.widge.ReportVoteLayout
import com.peltelin.driver.R

/**
 * Before the fragment's view exists requireView throws, where the plugin gave null; each read
 * searches anew, as no view is cached here.
 */
private fun <T : View> Fragment.byId(id: Int): T = requireView().findViewById<T>(id)!!

val Fragment.tv_user_exp_title: TextView get() = byId(R.id.tv_user_exp_title)
val Fragment.line_user_exp_line: View get() = byId(R.id.line_user_exp_line)
val Fragment.tv_commit_tv: TextView get() = byId(R.id.tv_commit_tv)
val Fragment.report_vote_layout: ReportVoteLayout get() = byId(R.id.report_vote_layout)
val Fragment.report_vote_lottie_layout: FrameLayout get() = byId(R.id.report_vote_lottie_layout)
val Fragment.title_bar: RelativeLayout get() = byId(R.id.title_bar)
val Fragment.iv_user_exp_back: ImageView get() = byId(R.id.iv_user_exp_back)
val Fragment.fl_commit_layout: FrameLayout get() = byId(R.id.fl_commit_layout)
val Fragment.fl_commit_update_lav: LottieAnimationView get() = byId(R.id.fl_commit_update_lav)
val Fragment.fl_commit_boast_lav: LottieAnimationView get() = byId(R.id.fl_commit_boast_lav)
