/*
 * Checks two calculator pages against the fees the test broker serves. Each test opens
 * CalculatorActivity from the menu and waits for both brokerages and stampDuty to arrive. It then
 * fills a page's inputs through the fragment binding and taps the page's button. Before comparing
 * the formatted results it waits for an output to leave its default or previous text.
 */
package com.evmenex.mystock.activities.ui.calculator

import app.calculator.CalculatorCostFragment
import app.calculator.TargetCalculatorFragment
import androidx.viewpager2.widget.ViewPager2
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class CalculatorTest : AppTest() {
    @Test
    fun transactionCostFollowsTheServersFeeRules() {
        val calculator = fromMenu(CalculatorActivity::class.java) { it.btnCalculator }
        // Waiting on both fields keeps the button tap from running before the fee data has
        // arrived.
        assertTrue(waitFor { calculator.brokerages != null && calculator.stampDuty != null })
        val page = calculator.supportFragmentManager.fragments.filterIsInstance<CalculatorCostFragment>().first().binding!!
        page.thirdInput.setText("2")
        tap(page.button)
        // With only the third input filled, the button must refuse with a toast instead of
        // computing.
        assertEquals("Please fill in the required fields.", ShadowToast.getTextOfLatestToast())
        page.secondInput.setText("10")
        tap(page.button)
        // 10 lots x 100 x 2.00 = 2,000: brokerage 0.42% (tier from 0) = 8.40 over the 8.00 minimum, clearing 0.03% = 0.60,
        // stamp duty 1.00 per 1,000 = 2.00, tax 8% of brokerage = 0.672
        assertTrue(waitFor { page.ninthText.text.toString() != "0.00" })
        // The first six values match the worked figures above, in that order. 11.67 is their fee
        // sum 8.40 + 0.60 + 2.00 + 0.672 = 11.672 rounded, and the last two are 2,000 plus and
        // minus that sum.
        assertEquals(listOf("2,000.00", "0.42%", "8.40", "0.60", "2.00", "0.67", "11.67", "2,011.67", "1,988.33"),
            listOf(page.fifthText, page.firstText, page.secondText, page.fourthText, page.eighthText, page.sixthText,
                page.eleventhText, page.tenthText, page.ninthText).map { it.text.toString() })
    }

    @Test
    fun theTargetPriceIsTheOneWhoseProfitIsShown() {
        val calculator = fromMenu(CalculatorActivity::class.java) { it.btnCalculator }
        assertTrue(waitFor { calculator.brokerages != null && calculator.stampDuty != null })
        // The target page is the third pager item. Its fragment is attached only after the pager
        // moves, so the next line waits for it.
        calculator.findViewById<ViewPager2>(R.id.pager).currentItem = 2
        assertTrue(waitFor { calculator.supportFragmentManager.fragments.any { it is TargetCalculatorFragment } })
        val page = calculator.supportFragmentManager.fragments.filterIsInstance<TargetCalculatorFragment>().first().binding!!
        page.secondInput.setText("5")
        page.thirdInput.setText("1.28")
        page.fourthInput.setText("50")
        tap(page.button)
        // Capital 649.83; selling at 1.41 leaves 45.32, at 1.42 50.32.
        assertTrue(waitFor { page.firstText.text.toString() != calculator.getString(R.string.default_price) })
        // The price is shown with three decimals and the profit with two.
        assertEquals(listOf("1.420", "50.32"), listOf(page.firstText, page.thirdText).map { it.text.toString() })
        // 10 lots at 2.00 for 100: the step 2.13 (held as 2.1299999...) leaves 105.02, 2.12 only 95.08.
        page.secondInput.setText("10")
        page.thirdInput.setText("2.00")
        page.fourthInput.setText("100")
        tap(page.button)
        assertTrue(waitFor { page.firstText.text.toString() != "1.420" })
        assertEquals(listOf("2.130", "105.02"), listOf(page.firstText, page.thirdText).map { it.text.toString() })
        // 1 lot at 1.00 for 20,000: far short of it, the price climbs by the shortfall, not a hundredfold.
        page.secondInput.setText("1")
        page.thirdInput.setText("1.00")
        page.fourthInput.setText("20000")
        tap(page.button)
        assertTrue(waitFor { page.firstText.text.toString() != "2.130" })
        assertEquals(listOf("202.29", "20,000.84"), listOf(page.firstText, page.thirdText).map { it.text.toString() })
    }
}
