/*
 * Screen states of BroadcastManager, read by its handlers to decide which UI callbacks to make.
 */
package com.jaldeto.games.doudizhu.multiplayer;

enum GameMode {
  MULTI_GAME,
  PERSON_INFO,
  GAME
}
