/*
 * Exposes one shared InfoSource, with a static getter for Java callers.
 */
package hb

import ak0.Marker
import app.info.InfoSource

/**
 * Private constructor keeps INSTANCE the only object.
 */
class HybridInfo private constructor() : InfoSource {

	companion object {
		@Marker
		@JvmStatic
		val INSTANCE: HybridInfo = HybridInfo()
	}
}
