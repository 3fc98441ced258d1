package app.braderen.android.network.response

import app.braderen.android.network.response.settingsResponse.ButtonColorObject

/**
 * One content block of a page or post. itemType picks which part of value is read ("title",
 * "heading", "paragraph", "code", "image", "gallery", "button", "spacer", "separator",
 * "custom_video", "youtube_video", "vimeo_video", "facebook_video"); only status 1 is shown.
 * Style sizes are strings of whole numbers.
 */
data class Content(
    val position: Int? = null,
    val status: Int? = null,
    val itemType: String? = null,
    val value: Value? = null,
    val style: Style? = null
) {
    /**
     * Only the field named by itemType is expected, and the others stay null. For example,
     * "custom_video" fills customVideo.
     */
    data class Value(
        val title: Text? = null,
        val heading: Text? = null,
        val paragraph: Text? = null,
        val code: Text? = null,
        val image: Media? = null,
        val gallery: List<Media>? = null,
        val button: Button? = null,
        val customVideo: CustomVideo? = null,
        val youtubeVideo: Video? = null,
        val vimeoVideo: Video? = null,
        val facebookVideo: Video? = null
    )

    data class Text(val text: String? = null)

    /** A media file path, made a full URL by the repository. */
    data class Media(val sourceFile: String? = null)

    /** target starts with "page", "post", "url", "email" or "phone"; link is the id or address. */
    data class Button(
        val text: String? = null,
        val link: String? = null,
        val target: String? = null
    )

    /** An uploaded file (videoSourceFile) wins over an outside address (videoSourceUrl). */
    data class CustomVideo(
        val videoSourceFile: Media? = null,
        val videoSourceUrl: Media? = null,
        val imageThumbNail: Media? = null
    )

    /**
     * The same shape serves the YouTube, Vimeo and Facebook blocks.
     */
    data class Video(
        val videoId: String? = null,
        val videoUrl: String? = null
    )

    /**
     * column is a whole number, unlike the string sizes. Each colour appears both as a hex string
     * and as a colour object.
     */
    data class Style(
        val height: String? = null,
        val width: String? = null,
        val textAlign: String? = null,
        val aspectRatio: String? = null,
        val column: Int? = null,
        val buttonColor: String? = null,
        val buttonColorObject: ButtonColorObject? = null,
        val textColor: String? = null,
        val textColorObject: ButtonColorObject? = null,
        val color: String? = null,
        val colorObject: ButtonColorObject? = null
    )
}
