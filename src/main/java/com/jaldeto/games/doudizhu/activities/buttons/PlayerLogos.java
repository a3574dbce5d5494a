/*
 * Maps a ClientRole and a flag to a cached sprite: getLogo picks role badges, getPlayerIcon picks
 * player icons in active or inactive form. Both return null for a null role or any role other than
 * UNKNOWN, DIZHU or NONGMIN.
 */
package com.jaldeto.games.doudizhu.activities.buttons;

import com.june.game.graphics.Sprite;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.client.ClientRole;

public class PlayerLogos {
	/**
	 * The flag affects only DIZHU and NONGMIN, selecting the _w variant of their image name;
	 * UNKNOWN ignores it.
	 */
	public static Sprite getLogo(ClientRole role, boolean isLandlord) {
		Sprite roleIcon = null;

		if (role != null) {
			switch (role) {
			case UNKNOWN:
				roleIcon = AssetCache.getImage("logo_unknown");
				break;
			case DIZHU:
				roleIcon = AssetCache.getImage(isLandlord ? "logo_dizhu_w"
						: "logo_dizhu");
				break;
			case NONGMIN:
				roleIcon = AssetCache.getImage(isLandlord ? "logo_nongmin_w"
						: "logo_nongmin");
				break;
			default:
				break;
			}
		}

		return roleIcon;
	}

    /**
     * Unlike getLogo, the flag here also switches UNKNOWN, between logo_active and logo_deactive.
     */
    public static Sprite getPlayerIcon(ClientRole role, boolean isActive) {
		Sprite selectedPlayerIcon = null;
		if (role != null) {
            switch (role) {
                case UNKNOWN:
                    selectedPlayerIcon = AssetCache.getImage(isActive ? "logo_active" : "logo_deactive");
                    break;
                case DIZHU:
                    selectedPlayerIcon = AssetCache.getImage(isActive ? "game_player_dizhu_active"
                            : "game_player_dizhu_deactive");
                    break;
                case NONGMIN:
                    selectedPlayerIcon = AssetCache.getImage(isActive ? "game_player_nonmin_active"
                            : "game_player_nonmin_deactive");
                    break;
                default:
                    break;
            }
		}
		return selectedPlayerIcon;
    }
}
