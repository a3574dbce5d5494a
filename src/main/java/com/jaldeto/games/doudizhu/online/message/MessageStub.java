/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaldeto.games.doudizhu.online.message;

public class MessageStub { }
