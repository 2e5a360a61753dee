/*
 * Returns the title of a ReactionTitleHolder; any other object fails the cast.
 */
package unnamed

class StringFieldMapper : FieldMapper {
    override fun map(obj: Any, context: MapperContext): String {
        obj as ReactionTitleHolder
        return obj.title
    }
}
