package com.jaldeto.games.doudizhu.client;

/**
 * Result of one bid decision, as chosen by ClientInfoManager.onLandScore.
 */
public enum LandScoreAction {
	LAND_SCORE_JIAODIZHU, LAND_SCORE_QIANGDIZHU, LAND_SCORE_BUJIAO, LAND_SCORE_BUQIANG
}
