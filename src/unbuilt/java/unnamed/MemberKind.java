/*
 * Four kinds of member: functions, properties, and a property's getter and setter, declared in
 * that ordinal order.
 */
package unnamed;

public enum MemberKind {
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
}
