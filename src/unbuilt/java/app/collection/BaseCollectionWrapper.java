/*
 * Concrete subclass of CollectionFacadeBase that adds no members of its own.
 */
package app.collection;

public class BaseCollectionWrapper extends CollectionFacadeBase {}
