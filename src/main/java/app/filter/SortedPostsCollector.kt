/*
 * Forwards each PagingData emitted to it into the given fragment's pages view through submitData,
 * logging each emission first.
 */
package app.filter

import androidx.paging.PagingData
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.FlowCollector

class SortedPostsCollector(private val fragment: PageDetailFragment): FlowCollector<PagingData<*>> {
    override suspend fun emit(value: PagingData<*>) {
        SentryLogcatAdapter.d("CustomApp","Inside submit list")
        fragment.binding.custPagesView.submitData(value)
    }
}
