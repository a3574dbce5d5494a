/*
 * Maps an experience total to a rank title through a chain of strictly-greater-than thresholds
 * checked from the highest down.
 */
package com.jaldeto.games.doudizhu.activities.buttons;

public class RankTitles {
	public static String getRankTitle(long exp) {
		// Each bound is exclusive: exp 1000 falls to the exp > 0 branch while 1001 gets the next
		// title up; zero and any negative value get the final fallback.
		return exp > 1000000000 ? "帝王" : exp > 500000000 ? "丞相" : exp > 200000000 ? "巡抚"
				: exp > 100000000 ? "总督" : exp > 50000000 ? "知府"
						: exp > 20000000 ? "通判" : exp > 10000000 ? "知县"
								: exp > 5000000 ? "大地主" : exp > 2000000 ? "小地主"
										: exp > 1000000 ? "大财主"
												: exp > 500000 ? "小财主"
														: exp > 200000 ? "衙役"
																: exp > 100000 ? "商人"
																		: exp > 60000 ? "掌柜"
																				: exp > 40000 ? "富农"
																						: exp > 20000 ? "中农"
																								: exp > 10000 ? "猎人"
																										: exp > 6000 ? "渔夫"
																												: exp > 4000 ? "贫农"
																														: exp > 2000 ? "佃户"
																																: exp > 1000 ? "长工"
																																		: exp > 0 ? "短工"
																																				: "包身工";
	}
}
