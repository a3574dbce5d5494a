/*
 * Names the three animations AnimationManager can play: plane, bomb and missile.
 */
package com.jaldeto.games.doudizhu.activities.b.animation;

/**
 * 动画类型
 */
public enum AnimType {
	ANIM_PLANE,
	ANIM_BOMB,
	ANIM_MISSILE,
}
