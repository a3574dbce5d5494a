/*
 * Declares an empty class that holds no state and does nothing.
 */
package com.jaldeto.games.doudizhu.online.views;

public class DebugPlaceholder
{
}
