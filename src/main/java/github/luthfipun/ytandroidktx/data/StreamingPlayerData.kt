/*
 * Describes the JSON shape of a player response as Kotlin data classes for Gson: its playability
 * status, its stream formats and its caption tracks. Each @SerializedName ties a property to a
 * JSON key, so "itag" fills iTag. A property can be renamed freely, but changing a key string
 * stops that field from mapping. Every property is nullable, so a missing key or object reads as
 * null. Callers must check each level, as in
 * captions?.playerCaptionsTracklistRenderer?.captionTracks.
 */
package github.luthfipun.ytandroidktx.data

import com.google.gson.annotations.SerializedName

data class StreamingPlayerData(
    @SerializedName("playabilityStatus")
    val playabilityStatus: PlayabilityStatus?,

    @SerializedName("streamingData")
    val streamingData: StreamingData?,

    @SerializedName("captions")
    val captions: Captions?
) {
    data class PlayabilityStatus(
        @SerializedName("status")
        val status: String?
    )

    /**
     * Both lists use the StreamingDetail element shape. Either list may be absent and then reads
     * as null rather than empty.
     */
    data class StreamingData(
        @SerializedName("formats")
        val formats: List<StreamingDetail>?,

        @SerializedName("adaptiveFormats")
        val adaptiveFormats: List<StreamingDetail>?
    ) {
        /**
         * url, signatureCipher and cipher are separate nullable fields, and nothing here requires
         * any of them to be set. contentLength and approxDurationMs are kept as strings, so
         * callers parse them and must handle a missing or non-numeric value.
         */
        data class StreamingDetail(
            @SerializedName("itag")
            val iTag: Int?,

            @SerializedName("url")
            val url: String?,

            @SerializedName("signatureCipher")
            val signatureCipher: String?,

            @SerializedName("cipher")
            val cipher: String?,

            @SerializedName("mimeType")
            val mimeType: String?,

            @SerializedName("bitrate")
            val bitrate: Long?,

            @SerializedName("width")
            val width: Int?,

            @SerializedName("height")
            val height: Int?,

            @SerializedName("initRange")
            val initRange: StreamingDetailRange?,

            @SerializedName("indexRange")
            val indexRange: StreamingDetailRange?,

            @SerializedName("lastModified")
            val lastModified: String?,

            @SerializedName("contentLength")
            val contentLength: String?,

            @SerializedName("quality")
            val quality: String?,

            @SerializedName("fps")
            val fps: Int?,

            @SerializedName("qualityLabel")
            val qualityLabel: String?,

            @SerializedName("projectionType")
            val projectionType: String?,

            @SerializedName("averageBitrate")
            val averageBitrate: Long?,

            @SerializedName("approxDurationMs")
            val approxDurationMs: String?
        ) {
            /**
             * start and end offsets stay as strings, so a range must be parsed before use.
             */
            data class StreamingDetailRange(
                @SerializedName("start")
                val start: String?,

                @SerializedName("end")
                val end: String?,
            )
        }
    }

    data class Captions(
        @SerializedName("playerCaptionsTracklistRenderer")
        val playerCaptionsTracklistRenderer: PlayerCaptionsTracklistRenderer?
    ) {
        data class PlayerCaptionsTracklistRenderer(
            @SerializedName("captionTracks")
            val captionTracks: List<CaptionTrack>?
        ) {
            data class CaptionTrack(
                @SerializedName("baseUrl")
                val baseUrl: String?,

                @SerializedName("name")
                val name: CaptionName?,

                @SerializedName("vssId")
                val vssId: String?,

                @SerializedName("languageCode")
                val languageCode: String?,

                @SerializedName("kind")
                val kind: String?,

                @SerializedName("isTranslatable")
                val isTranslatable: Boolean?
            ) {
                /**
                 * A name may come as simpleText or as a list of runs. Both are nullable, and
                 * nothing here says which one is present.
                 */
                data class CaptionName(
                    @SerializedName("simpleText")
                    val simpleText: String?,

                    @SerializedName("runs")
                    val runs: List<CaptionRun>?
                ) {
                    data class CaptionRun(
                        @SerializedName("text")
                        val text: String?
                    )
                }
            }
        }
    }
}
