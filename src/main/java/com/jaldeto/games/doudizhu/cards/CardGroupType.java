package com.jaldeto.games.doudizhu.cards;

/**
 * 手牌分组的类型。
 */
public enum CardGroupType {
	/** 单张 */
	DANZHANG,
	/** 对子 */
	DUIZI,
	/** 三条 */
	SANTIAO,
	/** 炸弹 */
	ZHADAN,
	/** 王炸 (both jokers) */
	SHUANG_GHOST,
	/** 单顺 (straight of 5 or more) */
	DANSHUN,
	/** 双顺 (3 or more pairs in a row) */
	SHUANGSHUN,
	/** 三顺 (plane: 2 or more triples in a row) */
	SANSHUN,
}
