/*
 * Fills in seat names and avatars when roles are assigned, and queues a follow-up when a game
 * ends. The host gets a rounded copy of the saved player image, while the two other roles take
 * their name and avatar from the host's ScoreSource. Every result goes to
 * OnlineGameLogic.viewCallbacks, and the remaining callbacks do nothing.
 */
package com.jaldeto.games.doudizhu.online;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;
import com.jaldeto.games.doudizhu.activities.view.ImageUtils;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.EmptyClientListener;
import com.jaldeto.games.doudizhu.client.PlayerRole;
import com.jaldeto.games.doudizhu.bubble.ScoreSource;
import com.jaldeto.games.doudizhv.R;

class OnlineSeatListener extends EmptyClientListener {

    final OnlineGameLogic logic;

    OnlineSeatListener(OnlineGameLogic onlineGameLogic) {
        this.logic = onlineGameLogic;
    }

    @Override
    public void onRoleAssigned(PlayerRole seatIndex) {
        ScoreSource source = logic.gameContext.getHostInfo();
        if (seatIndex == PlayerRole.HOST) {
            // Falls back to a bundled drawable when no saved image loads. The source bitmap is
            // recycled after toRoundedCorner, and only its result is kept.
            Bitmap bitmap = ImageUtils.loadBitmap(logic.context, "player_image_file");
            if (bitmap == null)
                bitmap = BitmapFactory.decodeResource(logic.context.getResources(),
                        R.drawable.choose_game_single_player);
            int radius = logic.context.getResources().getInteger(R.integer.round_rect_radius);
            int strokeWidth = logic.context.getResources().getInteger(R.integer.stroke_width);
            Bitmap screenshot = ImageUtils.toRoundedCorner(bitmap, radius, strokeWidth);
            if (bitmap != null)
                bitmap.recycle();
            bitmap = screenshot;

            String name = source.getScoreBoard().nickName;
            logic.viewCallbacks.setPlayerInfo(seatIndex, name, bitmap);
        } else {
            ClientInfo playerInfo = null;
            // Only PLAYER1 and PLAYER2 are mapped, to getDeck and getLastCards respectively.
            if (seatIndex == PlayerRole.PLAYER1)
                playerInfo = source.getDeck();
            else if (seatIndex == PlayerRole.PLAYER2)
                playerInfo = source.getLastCards();

            // The avatar is filled in once and stored on the ClientInfo, so later assignments
            // reuse it. Robots get the Android icon, and people get the user icon.
            if (playerInfo.avatar == null) {
                if (playerInfo.isRobot) {
                    playerInfo.avatar = UserImageCache.getAndroidIcon(logic.context);
                } else {
                    playerInfo.avatar = UserImageCache.getUserIcon(logic.context);
                }
            }

            String nickName = playerInfo.nickName;
            logic.viewCallbacks.setPlayerInfo(seatIndex, nickName, playerInfo.avatar);
        }
    }

    @Override
    public void onRoleRemoved(PlayerRole role) {
    }

    @Override
    public void onSettle(boolean win, long coins, long score, long lastCoins) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onGameEnd(boolean matchEnd) {
        // Only a game that does not end the match posts what 200, which runs
        // OnlineHandler.onReconnect.
        if (!matchEnd) {
            logic.onlineHandler.sendEmptyMessage(200);
        }
    }
}
