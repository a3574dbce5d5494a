/*
 * An empty class: it declares no fields, methods or supertype.
 */
package com.jaldeto.games.doudizhu.online.message;

public class EmptyMessage {

}
