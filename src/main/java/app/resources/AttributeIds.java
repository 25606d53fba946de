/*
 * Holds one literal int constant, which javac inlines into each class that reads it.
 */
package app.resources;

public abstract class AttributeIds {
  public static final int attributeId = 2130771997;
}
