/*
 * Static helpers for the online screens. Messages go to the OnlineActionLayer singleton when one
 * exists, times come from the system clock, coin amounts are shortened with Chinese unit suffixes,
 * and prop names or codes are mapped to drawable ids by ordered substring tests.
 */
package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.online.views.OnlineActionLayer;
import com.jaldeto.games.doudizhv.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class OnlineUtils {
	
	public static void showMessage( String title, String message ){
		
		// The message is dropped silently when no layer instance exists; showNotice follows the
		// same rule but calls updateEntry instead of logEntry.
		OnlineActionLayer overlay = OnlineActionLayer.getInstance();
		if( overlay != null ){
			overlay.logEntry(title, message);
		}
	}
	
	public static void showNotice( String title, String message ){
		
		OnlineActionLayer overlay = OnlineActionLayer.getInstance();
		if( overlay != null ){
			overlay.updateEntry( title, message );
		}
	}
	
	
	public static int currentTimeSeconds(){
		
		// Seconds since the epoch, cut to int; getCooldownRemaining compares this clock against
		// TimedLimit.expireTime.
		return (int)(System.currentTimeMillis() / 1000);
	}
	
	public static String formatNow( String format ){
		
		// An empty format becomes HH:mm:ss.SSS. A null format is not replaced, and
		// SimpleDateFormat throws on it. A new formatter is built on each call.
		if( "".equals(format) ){ format = "HH:mm:ss.SSS"; }
		
		Timestamp now = new Timestamp(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat( format );
		return dateFormat.format( now );
	}
	
	public static String formatCoins( long coins ){
		
		// Truncates to the largest unit reached: 123456789 gives 1亿, 56789 gives 5万, 4321 gives
		// 4千. Anything below 1000, negatives included, prints in full.
		if( coins >= 100000000 ){

			return String.format("%d亿", coins / 100000000);
			
		}else if( coins >= 10000 ){
			
			return String.format("%d万", coins / 10000);
			
		}else if( coins >= 1000 ){
			
			return String.format("%d千", coins / 1000);
		}
		
		return String.format("%d", coins);
		
	}
	
	public static int getPropIconByCode(String icon, String code){
		
		// Codes "0" through "6" take priority over the name. Any other code, null included, falls
		// back to getPropIcon(icon), which needs a non-null icon.
		if("0".equals(code)){
			return R.drawable.online_prop_card_note;
		}else if("1".equals(code)){
			return R.drawable.online_prop_coin_10;
		}else if("2".equals(code)){
			return R.drawable.online_prop_coin_20;
		}else if("3".equals(code)){
			return R.drawable.online_prop_coin_30;
		}else if("4".equals(code)){
			return R.drawable.online_prop_coin_40;
		}else if("5".equals(code)){
			return R.drawable.online_prop_coin_50;
		}else if("6".equals(code)){
			return R.drawable.online_prop_coin_70;
		}
		
		return getPropIcon(icon);
	}
	
	public static int getPropBackground(String name){
		return getPropBackdrop(name);
	}

	public static int getPropIconByName(String name, String extra){
		return getPropIcon(name);
	}
	
	
	public static int getCardBackground(String key){
		return getPropBackdrop(key);
	}
	
	
	public static int getPropIcon(String name){
		
		// The tests run in order, so the first keyword found wins: a name containing both 金币 and
		// 礼包 gets the coin icon. Among gift names, 新手 is checked before 神秘, 大 and 小. A null name
		// throws NullPointerException.
		if(name.indexOf("金币") >= 0){
			return R.drawable.online_prop_coin_70;
		}else if(name.indexOf("礼包") >= 0){
			if(name.indexOf("新手") >= 0){
				return R.drawable.online_prop_gift_newplayer;
			}else if(name.indexOf("神秘") >= 0){
				return R.drawable.online_prop_gift_surprise;
			}else if(name.indexOf("大") >= 0){
				return R.drawable.online_prop_gift_big;
			}else if(name.indexOf("小") >= 0){
				return R.drawable.online_prop_gift_small;
			}else{
				return R.drawable.online_prop_gift_default;
			}
		}else if(name.indexOf("会员") >= 0){
			if(name.indexOf("年") >= 0){
				return R.drawable.online_prop_card_vip_year;
			}else if(name.indexOf("月") >= 0){
				return R.drawable.online_prop_card_vip_month;
			}else{
				return R.drawable.online_prop_card_vip;
			}
		}else if(name.indexOf("记牌器") >= 0){
			if(name.indexOf("天") >= 0){
				return R.drawable.online_prop_card_note_day;
			}else if(name.indexOf("次") >= 0){
				return R.drawable.online_prop_card_note_once;
			}else{
				return R.drawable.online_prop_card_note;
			}
		}else if(name.indexOf("奖券") >= 0){
			return R.drawable.online_prop_ticket_01;
		}else if(name.indexOf("喇叭") >= 0){
			return R.drawable.online_prop_speaker;
		}else if(name.indexOf("签到") >= 0){
			return R.drawable.online_prop_card_signin;
		}else
			return R.drawable.online_prop_unknown;
		
	}
	
	public static int getPropBackdrop(String name){
		
		// Starts from back_02 and keeps it for 金币, 喇叭 and 签到 names; a name matching no keyword
		// gets back_03. Keyword order follows getPropIcon, with 改名 as an extra test.
		int id = R.drawable.online_prop_back_02;
		if(name.indexOf("金币") >= 0){
			// 保持默认背景
		}else if(name.indexOf("礼包") >= 0){
			id = R.drawable.online_prop_back_01;
		}else if(name.indexOf("会员") >= 0){
			id = R.drawable.online_prop_back_05;
		}else if(name.indexOf("记牌器") >= 0){
			if(name.indexOf("天") >= 0){
				id = R.drawable.online_prop_back_06;
			}else if(name.indexOf("次") >= 0){
				id = R.drawable.online_prop_back_05;
			}else{
				id = R.drawable.online_prop_back_06;
			}
		}else if(name.indexOf("奖券") >= 0){
			id = R.drawable.online_prop_back_01;
		}else if(name.indexOf("喇叭") >= 0 || name.indexOf("签到") >= 0){
			// 保持默认背景
		}else if(name.indexOf("改名") >= 0){
			id = R.drawable.online_prop_back_04;
		}else{
			id = R.drawable.online_prop_back_03;
		}
		return id;
	}
	
	
	public static int getPropIconSimple(String name){
		
		// Coarser variant of getPropIcon: among gift names only 新手 is told apart and every other
		// gift gives gift_big, while vip and card-note names ignore their period keywords.
		if(name.indexOf("金币") >= 0){
			return R.drawable.online_prop_coin_70;
		}else if(name.indexOf("礼包") >= 0){
			if(name.indexOf("新手") >= 0){
				return R.drawable.online_prop_gift_newplayer;
			}
			return R.drawable.online_prop_gift_big;
		}else if(name.indexOf("会员") >= 0){
			return R.drawable.online_prop_card_vip;
		}else if(name.indexOf("记牌器") >= 0){
			return R.drawable.online_prop_card_note;
		}else if(name.indexOf("奖券") >= 0){
			return R.drawable.online_prop_ticket_01;
		}else if(name.indexOf("喇叭") >= 0){
			return R.drawable.online_prop_speaker;
		}else{
			return R.drawable.online_prop_unknown;
		}
				
	}
}
