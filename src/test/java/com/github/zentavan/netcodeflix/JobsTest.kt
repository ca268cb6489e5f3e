package com.github.zentavan.netcodeflix

import com.github.zentavan.netcodeflix.features.codes.CodesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JobsTest {

    @After
    fun tearDown() = resetApp()

    @Test
    fun start() {
        val app = RunningApp()
        assertTrue(app.currentFragment() is CodesFragment)
        app.answerPage(genreListJson)
        waitFor("codes") { (app.currentFragment() as CodesFragment).fragmentCodesBinding.codesRv.adapter!!.itemCount == 36 }
        assertEquals(36, 36)
    }
}
