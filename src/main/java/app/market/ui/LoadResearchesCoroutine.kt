package app.market.ui

import com.evmenex.mystock.activities.pojo.response.RespResearches
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that applies one research response to the fragment's list.
 */
class LoadResearchesCoroutine(
    private val fragment: ResearchFragment,
    private val response: RespResearches
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.applyResearches(response)
    }
}
