package markers;

/**
 * Marks a method that is part of a class's API and is called from outside this code.
 */
public @interface ApiMarker {
}
