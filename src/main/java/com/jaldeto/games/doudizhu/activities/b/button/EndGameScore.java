/*
 * Shows the end-of-round result: a win or lose banner for the player's role and three seat scores.
 * Update must run each frame before draw, because it reads the phase, the scoreboard player and
 * the scores. It also runs a 120-step counter and a 500 ms slide-in window that starts on the
 * first GAME_END update, and returns true only in GAME_END. Draw works only in GAME_END and
 * expects player to be non-null.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.bubble.ScoreSource;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientRole;
import com.jaldeto.games.doudizhu.client.ClientState;

public class EndGameScore {

    private int digitWidth;
    /**
     * Equals the digit image height; it is subtracted from the small card height to set the
     * score's height argument.
     */
    private int bottomOffset;
    private GamePhase state;
    private long scoreSelf;
    private long scoreLeft;
    private long scoreRight;
    private ClientInfo player;
    private GameLogic game;
    private int countdown;
    private boolean counting;
    private long countStart;

    public EndGameScore() {
        // -1 and false mean the end sequence has not begun.
        this.countdown = -1;
        this.counting = false;
        this.countStart = -1L;
    }

    public void initialize(final GameLogic game) {
        this.game = game;
        final Sprite digit = AssetCache.getImage("number_score_0");
        this.digitWidth = digit.getFrame().getWidth();
        this.bottomOffset = digit.getFrame().getHeight();
    }

    public boolean update() {
        this.state = this.game.getGameState().getPhase();
        final ScoreSource table = this.game.getHostInfo();
        this.player = table.getScoreBoard();
        final ClientInfo deck = table.getDeck();
        final ClientInfo lastCards = table.getLastCards();
        // In ONLINE_JOIN_GAME, the host's three times supply the scores. Otherwise each seat's
        // lastActionTime is used, and a missing seat keeps its previous value.
        if (this.game.getGameState().getMode() == GameMode.ONLINE_JOIN_GAME) {
            this.scoreSelf = table.getStartTime();
            this.scoreLeft = table.getEndTime();
            this.scoreRight = table.getTurnTime();
        } else {
            if (this.player != null) {
                this.scoreSelf = this.player.lastActionTime;
            }
            if (deck != null) {
                this.scoreLeft = deck.lastActionTime;
            }
            if (lastCards != null) {
                this.scoreRight = lastCards.lastActionTime;
            }
        }
        if (this.state != GamePhase.GAME_END) {
            this.countdown = -1;
            this.counting = false;
            this.countStart = -1L;
        } else {
            // The first GAME_END update sets 120, then it drops by one per update and holds at 0.
            if (this.countdown < 0) {
                this.countdown = 120;
            } else if (this.countdown > 0) {
                --this.countdown;
            }
            // countStart is cleared only outside GAME_END, so the slide-in window opens once per
            // game end and closes after 500 ms.
            if (!this.counting && this.countStart == -1L) {
                this.counting = true;
                this.countStart = System.currentTimeMillis();
            }
            else if (System.currentTimeMillis() - this.countStart >= 500L) {
                this.counting = false;
            }
            return true;
        }
        return false;
    }

    public void reset() {
        this.state = GamePhase.NOT_START;
        this.countdown = -1;
        this.counting = false;
        this.countStart = -1L;
    }

    public void draw(final UiView canvas) {
        if (this.state != GamePhase.GAME_END) {
            return;
        }
        final boolean iLose = this.player.state == ClientState.GAME_END_LOSE;
        Sprite popup;
        if (this.player.role == ClientRole.DIZHU) {
            if (this.player.state == ClientState.GAME_END_WIN) {
                popup = AssetCache.getImage("text_dizhu_win");
            } else {
                popup = AssetCache.getImage("text_dizhu_lose");
            }
        } else if (this.player.state == ClientState.GAME_END_WIN) {
            popup = AssetCache.getImage("text_nongmin_win");
        } else {
            popup = AssetCache.getImage("text_nongmin_lose");
        }
        popup.setView(canvas);
        int popupY = TableLayout.handsTop - popup.getFrame().getHeight();
        // The banner sits just above the hands, but no lower than half the screen height minus its
        // own height.
        if (popupY > TableLayout.screenHeight / 2 - popup.getFrame().getHeight()) {
            popupY = TableLayout.screenHeight / 2 - popup.getFrame().getHeight();
        }
        if (this.counting) {
            // The banner slides down from y 0, reaching its resting y after 300 ms. Example: with
            // a resting y of 400, it is at y 200 after 150 ms.
            final int targetY = (int)((System.currentTimeMillis() - this.countStart) * popupY / 300L);
            if (targetY < popupY) {
                popupY = targetY;
            }
        }
        popup.draw((TableLayout.screenWidth - popup.getFrame().getWidth()) / 2, popupY);
        AssetsLoader.drawScoreLeft(canvas, iLose, TableLayout.margin, TableLayout.headerGapA, TableLayout.smallPokeHeight - this.bottomOffset, this.scoreLeft, this.countdown);
        AssetsLoader.drawScoreLeft(canvas, iLose, TableLayout.screenWidth - TableLayout.margin - this.calcWidth(this.scoreRight), TableLayout.headerGapA, TableLayout.smallPokeHeight - this.bottomOffset, this.scoreRight, this.countdown);
        // The own score is centred using the fixed width for -1200 (five digit widths), so its
        // position does not depend on the value shown.
        AssetsLoader.drawScoreLeft(canvas, iLose, (TableLayout.screenWidth - this.calcWidth(-1200L)) / 2, TableLayout.handsTop, TableLayout.smallPokeHeight - this.bottomOffset, this.scoreSelf, this.countdown);
    }

    /**
     * Returns one digit width more than the digit count, capped at four digits. Example: 250 gives
     * 4 widths, while 12345 and 1000 both give 5.
     */
    private int calcWidth(final long score) {
        int width = this.digitWidth;
        if (Math.abs(score) >= 1000L) {
            width += this.digitWidth * 4;
        } else if (Math.abs(score) >= 100L) {
            width += this.digitWidth * 3;
        } else if (Math.abs(score) >= 10L) {
            width += this.digitWidth * 2;
        } else {
            width += this.digitWidth;
        }
        return width;
    }
}
