/*
 * Sets the direction of a two-view slide: the outgoing view leaves left or right while the
 * incoming view enters from the opposite side.
 */
package com.jaldeto.games.doudizhu.activities.game;

public enum TransitionType {
  ANIM_OUT_LEFT, ANIM_OUT_RIGHT
}
