/*
 * Checks that JsonUtils.fromJsonMap yields the requested value type: the result equals mapOf("a"
 * to 1) only when the number comes back as an Int.
 */
package app.elmenia

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonUtilsTest {

    @Test
    fun mapValuesHaveTheRequestedType() {
        assertEquals(mapOf("a" to 1), JsonUtils.fromJsonMap<Int>("{\"a\":1}"))
    }
}
