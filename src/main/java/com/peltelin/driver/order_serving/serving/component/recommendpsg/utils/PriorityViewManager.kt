/*
 * Keeps one view per integer priority and switches which one is shown. showPriority hides the view
 * last shown through it before showing the new one. Other methods hide, dismiss or drop views
 * directly. dismissCard also posts an update event so listeners learn that a card closed.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.utils

import android.view.View
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.UpdateRecommendPsgCardEvent
import org.greenrobot.eventbus.EventBus

class PriorityViewManager {
    companion object{
        const val PRIORITY_VOICE_ASSISTANT=1
        const val PRIORITY_ARRIVE_STOP_OVER_POINT=2
        const val PRIORITY_SCENE_CARD=3
        const val PRIORITY_SERIAL_CARD_HINT=4
        const val PRIORITY_DRUNK_REPORT=5
        const val PRIORITY_DRUNK_WAKE=6
        const val PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT=7
        const val PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD=8
    }
    /**
     * Adding a view under a priority that is already registered replaces the old entry.
     */
    private val viewMap = HashMap<Int, View?>()
    /**
     * Records the priority last shown, so showPriority knows which view to hide next.
     */
    private var currentPriority = Int.MAX_VALUE

    fun hideAll(){
        current@ for (view in viewMap.values){
            if (view==null) {
                continue@current
            }
            view.visibility=View.GONE
        }
        currentPriority = Int.MIN_VALUE
    }

    /**
     * The event is posted even when no view is registered for this priority or the view was
     * already hidden.
     */
    fun dismissCard(priority:Int){
        val view = viewMap.get(priority)
        if (view != null && view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        }
        EventBus.getDefault().post(
            UpdateRecommendPsgCardEvent(
                true,
                priority
            ))
    }

    /**
     * Views are hidden before the map is cleared, so views dropped from the map are not left
     * visible.
     */
    fun clearAll(){
        hideAll()
        viewMap.clear()
    }

    // True if a view registered with a lower priority value is currently visible.
    fun hasVisibleBelow(priority:Int):Boolean{
        for ((key,value) in viewMap.entries) {
            if (key < priority && value != null && value.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    /**
     * Null views are ignored, so an existing registration under this priority is kept.
     */
    fun addView(view:View?,priority:Int){
        view?.let {
            viewMap.put(priority, view)
        }
    }

    /**
     * Example: after showPriority(5), calling showPriority(3) hides view 5, shows view 3 and sets
     * current to 3. An unregistered priority changes nothing.
     */
    fun showPriority(priority:Int) {
        if (viewMap.containsKey(priority)) {
            currentPriority?.let {
                viewMap.get(it)?.let {
                    it.visibility = View.GONE
                }
            }

            viewMap.get(priority)?.let {
                it.visibility = View.VISIBLE
            }
            currentPriority = priority
        }
    }

    /**
     * Returns false for a priority with no registered view.
     */
    fun isPriorityVisible(priority:Int):Boolean{
        if (viewMap.get(priority)!=null&&viewMap?.get(priority)?.visibility==View.VISIBLE){
            return true
        }
        return false
    }

    /**
     * Only drops the entry. The view keeps its visibility, and currentPriority is unchanged.
     */
    fun removeView(priority:Int){
        if (viewMap.containsKey(priority)) {
            viewMap.remove(priority)
        }
    }

}
