/*
 * A singleton that turns game events into sound and music requests on a GameSoundPlayer; init must
 * run before getInstance returns anything but null. Music changes are made by setting musicState
 * together with pendingUpdate, and most callers raise the flag only when the state really changes.
 * onCardsPlayed picks a sound per card-type code, plays the give sound, warns when a non-lord
 * player is down to one or two cards, and switches to exciting music at five cards or fewer.
 * lastCards remembers the previous player between plays, and reset clears it.
 */
package com.jaldeto.games.doudizhu.activities.game;

import java.util.Random;

import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientRole;

/**
 * 音效控制器
 */
public class GameController {

    /**
     * Null until init is called; init replaces any earlier instance and its player.
     */
    private static GameController instance;

    public static void init() {
        instance = new GameController();
    }

    public static GameController getInstance() {
        return instance;
    }

    public GameSoundPlayer gameFlow;

    private GameController() {
        gameFlow = new GameSoundPlayer();
    }

    public void pause() {
        gameFlow.setNormalState();
    }

    public void resume() {
        gameFlow.resetWelcome();
    }

    public void stop() {
        gameFlow.requestMusicRefresh();
    }

    /**
     * Returns music to NORMAL, flagging a refresh only if it was in another state. It then plays
     * the dispatch sound and forgets the previous player, so the next play is never treated as a
     * follow-up.
     */
    public void reset() {
        if (gameFlow.musicState != MusicState.NORMAL) {
            gameFlow.pendingUpdate = true;
            gameFlow.musicState = MusicState.NORMAL;
        }
        gameFlow.playDispatch();

        lastCards = null;
    }

    public void setResult(boolean passed) {
        // Unlike reset and clearResult, this always flags a refresh, even when the state already
        // matches.
        gameFlow.pendingUpdate = true;
        gameFlow.musicState = passed ? MusicState.WIN : MusicState.LOSE;
    }

    public void clearResult() {
        if (gameFlow.musicState != MusicState.NORMAL) {
            gameFlow.pendingUpdate = true;
            gameFlow.musicState = MusicState.NORMAL;
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        gameFlow.playPass(autoPlay);
    }

    public void setOptions(boolean showRob, boolean showOrder) {
        gameFlow.playRobOrOrder(showRob, showOrder);
    }

    public void hideAll() {
        gameFlow.playMultiply();
    }

    public void setHintVisible(boolean visible) {
        gameFlow.playShare(visible);
    }

    public void setTips(boolean b, boolean c) {
        gameFlow.playNoRobOrOrder(b, c);
    }

    private Random random = new Random();

    private ClientInfo lastCards;

    /**
     * cardsType is a combination code: 0 to 13 each select a sound, and any other code plays none,
     * though the give sound, alerts and music check after the switch still run.
     */
    public void onCardsPlayed(ClientInfo client, ClientInfo lord, byte[] cards, int cardsType,
                              boolean passed) {
        if (client == null) {
            return;
        }
        // 是不是我
        boolean isMe = client.canPlay;
        // 本轮pass之后有人出牌
        boolean afterPass = passed && lastCards != null
                && (client.role == ClientRole.DIZHU || lastCards.role == ClientRole.DIZHU);
        // Stored only after afterPass is computed, so that check compares against the previous
        // player rather than this one.
        lastCards = client;

        // A follow-up play keeps its combination sound only when random.nextInt(3) returns 0,
        // about one time in three, or always for codes 12 and 13. Example: passed true, previous
        // player the lord, code 5: in the other two cases the else branch plays give plus follow
        // instead of the straight sound.
        if (!afterPass || random.nextInt(3) == 0 || cardsType == 12
                || cardsType == 13) {
            // 正常出牌 或 报点
            switch (cardsType) {
                case 0:
                    // Singles, pairs and triples voice the rank of cards[0], so cards must hold at
                    // least one card for these codes.
                    gameFlow.playCardSound(CardUtils.getRank(cards[0]), isMe);
                    break;
                case 1:
                    gameFlow.playPairSound(CardUtils.getRank(cards[0]), isMe);
                    break;
                case 2:
                    gameFlow.playTupleSound(CardUtils.getRank(cards[0]), isMe);
                    break;
                case 3:
                    gameFlow.playThreeWithOne(isMe);
                    break;
                case 4:
                    gameFlow.playThreeWithPair(isMe);
                    break;
                case 5:
                    gameFlow.playStraight(isMe);
                    break;
                case 6:
                    gameFlow.playConsecutivePairs(isMe);
                    break;
                case 7:
                case 8:
                case 9:
                    gameFlow.playPlane(isMe);
                    break;
                case 10:
                    gameFlow.playFourWithTwoSingles(isMe);
                    break;
                case 11:
                    gameFlow.playFourWithTwoPairs(isMe);
                    break;
                case 12:
                    gameFlow.playBomb(isMe);
                    break;
                case 13:
                    gameFlow.playRocket(isMe);
                    break;
            }

            gameFlow.playGive();

            final int cardCount = client.cardCount;
            // This is a reference comparison, so the lord never triggers the one- or
            // two-cards-left alerts.
            if (client != lord) {
                if (cardCount == 2) {
                    gameFlow.playAlertTwo(isMe);
                } else if (cardCount == 1) {
                    gameFlow.playAlertOne(isMe);
                }
            }

            // At five cards or fewer, the music switches to EXCITING; the state check keeps later
            // plays from raising pendingUpdate again.
            if (cardCount <= 5 && gameFlow.musicState != MusicState.EXCITING) {
                gameFlow.pendingUpdate = true;
                gameFlow.musicState = MusicState.EXCITING;
            }
        } else {
            // 接牌音效
            gameFlow.playGive();
            gameFlow.playFollow(isMe);

            final int cardCount = client.cardCount;
            if (client != lord) {
                if (cardCount == 2) {
                    gameFlow.playAlertTwo(isMe);
                } else if (cardCount == 1) {
                    gameFlow.playAlertOne(isMe);
                }
            }

            if (cardCount <= 5 && gameFlow.musicState != MusicState.EXCITING) {
                gameFlow.pendingUpdate = true;
                gameFlow.musicState = MusicState.EXCITING;
            }
        }
    }

    public void showNext() {
        gameFlow.playSelectCard();
    }

    public void showPrevious() {
        gameFlow.playOk();
    }

    public void clearTable() {
        gameFlow.playCancel();
    }
}
