/*
 * Checks DataBinderMapperImpl on fragment_more. The view's tag chooses between the default binding
 * and the sw600dp binding. A tag for another layout throws with the message shown, and a null tag
 * throws too. A layout id the mapper doesn't know gives a null binding, and an unknown tag gives
 * layout id 0.
 */
package com.taltavio.live.ten.sports

import android.view.LayoutInflater
import databinding.FragmentMoreBinding
import databinding.FragmentMoreSw600dpBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    private val mapper = DataBinderMapperImpl()
    /**
     * JUnit makes a new test instance per test, so each test inflates its own view, and tag
     * changes made in one test don't reach the other.
     */
    private val view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_more, null)

    @Test
    fun defaultAndSw600dpTagsGiveTheirBindings() {
        // The sw600dp tag maps back to the same layout id as the default variant.
        assertEquals(R.layout.fragment_more, mapper.getLayoutId("layout-sw600dp/fragment_more_0"))
        // With the tag the inflated view came with, the plain FragmentMoreBinding is built, and
        // its rateApp view is bound.
        val binding = mapper.getDataBinder(null, view, R.layout.fragment_more)
        assertEquals(FragmentMoreBinding::class.java, binding.javaClass)
        assertTrue((binding as FragmentMoreBinding).rateApp != null)
        view.tag = "layout-sw600dp/fragment_more_0"
        assertTrue(mapper.getDataBinder(null, view, R.layout.fragment_more) is FragmentMoreSw600dpBinding)
    }

    @Test
    fun missingOrWrongTagsThrowAndUnknownLayoutsGiveNull() {
        view.tag = "layout/fragment_main_0"
        val wrong = assertThrows(IllegalArgumentException::class.java) {
            mapper.getDataBinder(null, view, R.layout.fragment_more)
        }
        assertEquals("The tag for fragment_more is invalid. Received: layout/fragment_main_0", wrong.message)
        view.tag = null
        // A view with no tag throws instead of picking a variant.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, view, R.layout.fragment_more) }
        // app_name is not a layout the mapper knows, so it returns null instead of throwing.
        assertNull(mapper.getDataBinder(null, view, R.string.app_name))
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
    }
}
