/*
 * Checks that LanguageNameComparator orders CustomerLanguageModel entries by their first name
 * field, so French, Danish, English sorts to Danish, English, French, read back through the codes.
 */
package app.filter

import app.braderen.android.network.models.CustomerLanguageModel
import org.junit.Assert.assertEquals
import org.junit.Test

class LanguageNameComparatorTest {
    @Test
    fun languagesSortByName() {
        val languages = mutableListOf(
            CustomerLanguageModel("French", "Français", "fr"),
            CustomerLanguageModel("Danish", "Dansk", "da"),
            CustomerLanguageModel("English", "English", "en"),
        )
        languages.sortWith(LanguageNameComparator())
        assertEquals(listOf("da", "en", "fr"), languages.map { it.code })
    }
}
