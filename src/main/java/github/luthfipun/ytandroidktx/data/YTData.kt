/*
 * Pairs a player string with parsed player data; both nullable.
 */
package github.luthfipun.ytandroidktx.data

data class YTData(
    val player: String?,
    val streamingPlayerData: StreamingPlayerData?
)
