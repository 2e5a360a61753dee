/*
 * Reads the track title from MediaMetadata, returning an empty string when the title key is
 * absent.
 */
package app.notch

import android.media.MediaMetadata

class MusicTitleFetcher(private val  metadata: MediaMetadata) {
    fun title(): String {

        var title = "";
        val metaTitle = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        if(metaTitle!=null){
            title=metaTitle;
        }
        return title;
    }
}
