/*
 * Declares an empty final class with no fields or methods.
 */
package com.jaldeto.games.doudizhu.proto;

public final class Placeholder {
}
