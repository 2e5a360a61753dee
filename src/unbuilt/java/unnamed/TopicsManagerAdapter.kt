/*
 * Connects the platform TopicsManager to BaseTopicsManager by converting library requests into
 * GetTopicsRequest objects and GetTopicsResponse objects back into TopicsResponse.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

class TopicsManagerAdapter(
    topicsManager: TopicsManager,
) : BaseTopicsManager(topicsManager) {

    override fun convertRequest(request: TopicsRequest): GetTopicsRequest =
        TopicsRequests.toPlatformRequest(request)

    override fun convertResponse(response: GetTopicsResponse): TopicsResponse =
        TopicsResponses.fromPlatformResponse(response)
}
