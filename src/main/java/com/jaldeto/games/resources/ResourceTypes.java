/*
 * Declares a final class with no members, so it holds nothing to read at runtime.
 */
package com.jaldeto.games.resources;

public final class ResourceTypes {
}
