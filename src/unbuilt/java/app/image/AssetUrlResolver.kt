package app.image

/**
 * Maps imageUrl values starting with "divkit-asset" to "file:///android_asset/divkit/".
 * Example:
 *  "divkit-asset://divkittest/app/assets/test.png"
 *  -> "file:///android_asset/divkit/divkittest/app/assets/test.png"
 */
class AssetUrlResolver : ImageUrlResolver {

    override fun resolveImageUrl(imageUrl: String): String {
        return if (imageUrl.startsWith("divkit-asset")) {
            "file:///android_asset/divkit/" + imageUrl.removePrefix("divkit-asset://")
        } else {
            imageUrl
        }
    }
}
