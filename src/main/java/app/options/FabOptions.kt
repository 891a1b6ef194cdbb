/*
 * Describes a floating action button and its mini actions. Two shared instances differ from each
 * other only by id, -1 and -2.
 */
package app.options

data class FabOptions(
        val id: Int,
        val icon: Int? = null,
        val alignmentMode: Int = 1,
        val visible: Boolean = false,
        val expanded: Boolean = false,
        val actions: List<MiniFabOptions> = listOf()
) {
    companion object {
        val unset = FabOptions(-1)
        val hidden = FabOptions(-2)
    }
}
